/*
 * Checks how a new LanguageManager chooses the current language: a stored keyLanguage preference
 * wins, and without one the default Locale decides. Each step changes the preference or the Locale
 * and constructs a fresh manager on the program's thread. After every test, restore clears the key
 * and sets the Locale and the current language back to English.
 */
package app.util;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Locale;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import app.GameWindow;
import app.strings.Messages;
import app.util.LanguageManager.Language;

class LanguageManagerTest {
    @BeforeAll
    static void start() throws Exception {
        GameWindow.start();
    }

    @AfterEach
    void restore() {
        Prefs.preferences.remove("keyLanguage");
        Locale.setDefault(Locale.ENGLISH);
        LanguageManager.currentLanguage = Language.en;
    }

    @Test
    void theLanguageComesFromThePreferenceElseFromTheDevice() throws Exception {
        GameWindow.run(() -> {
            Prefs.preferences.remove("keyLanguage");
            // With no stored key, a French default Locale must give Language.fr.
            Locale.setDefault(Locale.FRANCE);
            new LanguageManager();
            assertEquals(Language.fr, LanguageManager.currentLanguage);

            LanguageManager.setLanguage(Language.vi);
            Locale.setDefault(Locale.GERMAN);
            new LanguageManager();
            assertEquals(Language.vi, LanguageManager.currentLanguage);

            // pt_BR is checked through a translated message, the +4 card's tip, rather than
            // through the enum value.
            Prefs.putString("keyLanguage", "pt_BR");
            new LanguageManager();
            assertTrue(Messages.wildDrawFour.toString().contains("4 cartas"), "the +4 card's tip in Portuguese");

            // The stored code tl_PH must map to Language.fil.
            Prefs.putString("keyLanguage", "tl_PH");
            new LanguageManager();
            assertEquals(Language.fil, LanguageManager.currentLanguage);

            LanguageManager.setLanguage(Language.fil); // kept across a restart
            new LanguageManager();
            assertEquals(Language.fil, LanguageManager.currentLanguage);

            // A stored code with no language of its own, such as de_DE, must fall back to English.
            Prefs.putString("keyLanguage", "de_DE");
            new LanguageManager();
            assertEquals(Language.en, LanguageManager.currentLanguage);
            return null;
        });
    }
}
