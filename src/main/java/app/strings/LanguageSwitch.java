package app.strings;

// Picks a value per supported language code; any other code uses english().
public abstract class LanguageSwitch<TValue> extends LocaleValue<TValue> {
    @Override
    public TValue forLanguage(String language) {
        // A String switch compares with equals, so matching is case-sensitive and a null language
        // throws instead of reaching english().
        switch (language) {
            case "vi":
                return vietnamese();
            case "fil":
                return filipino();
            case "fr":
                return french();
            case "id":
                return indonesian();
            case "pt":
                return portuguese();
            case "es":
                return spanish();
            default:
                return english();

        }
    }

    public abstract TValue english();

    public abstract TValue vietnamese();

    public abstract TValue filipino();

    public abstract TValue french();

    public abstract TValue indonesian();

    public abstract TValue portuguese();
    public abstract TValue spanish();
}
