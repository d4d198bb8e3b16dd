package app.strings;

// String value for the current language, available through toString().
public abstract class LocalizedString extends LanguageSwitch<String> {
    @Override
    public String toString () {
        // Looked up on every call, so text built after a language change uses the new language.
        return getLocalized();
    }

}
