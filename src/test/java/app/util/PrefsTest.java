/*
 * Writes one value of each kind through Prefs on the program's thread. It then reads the Pref file
 * under GameWindow.prefsDir with a fresh Lwjgl3Preferences, to show the values reached the file
 * without the test flushing anything.
 */
package app.util;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3FileHandle;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Preferences;

import app.GameWindow;

class PrefsTest {
    @BeforeAll
    static void start() throws Exception {
        GameWindow.start();
    }

    @Test
    void valuesAreKeptInTheFileAtOnce() throws Exception {
        GameWindow.run(() -> {
            Prefs.putInteger("money", 1234);
            Prefs.putString("name", "Ann");
            Prefs.putBoolean("isRate", true);
            Prefs.putLong("totalSeconds", 99L);
            Prefs.putFloat("volume", 0.5f);
            return null;
        });
        Preferences reread = new Lwjgl3Preferences(new Lwjgl3FileHandle(GameWindow.prefsDir + "Pref", Files.FileType.Absolute));
        assertEquals(1234, reread.getInteger("money"));
        assertEquals("Ann", reread.getString("name"));
        assertTrue(reread.getBoolean("isRate"));
        assertEquals(99L, reread.getLong("totalSeconds"));
        assertEquals(0.5f, reread.getFloat("volume"));
        // A key that was never written must give the defaults: getString's default, and the 7
        // passed to getInteger.
        assertEquals("", Prefs.getString("never_written"));
        assertEquals(7, Prefs.getInteger("never_written", 7));
    }
}
