package app.strings;

import app.util.LanguageManager;

// Typed value chosen by the current language code.
public abstract class LocaleValue<TValue> {
    // Returns the value for LanguageManager.currentLanguage.
    public final TValue getLocalized() {
        // name() gives the enum constant's name, so the codes in forLanguage must match those
        // names exactly.
        return forLanguage(LanguageManager.currentLanguage.name());
    }

    public abstract TValue forLanguage(String language);
}
