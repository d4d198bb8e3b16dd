package app.strings;

// Picks a value per supported language code; any other code uses forDefault().
public abstract class LanguageSwitch<TValue> extends LocaleValue<TValue> {
    @Override
    public TValue forLanguage(String language) {
        // A String switch compares with equals, so matching is case-sensitive and a null language
        // throws instead of reaching forDefault().
        switch (language) {
            case "vi":
                return forVietnamese();
            case "fil":
                return forFilipino();
            case "fr":
                return forFrench();
            case "in":
                return forIndonesian();
            case "pt":
                return forPortuguese();
            case "es":
                return forSpanish();
            default:
                return forDefault();

        }
    }

    public abstract TValue forDefault();

    public abstract TValue forVietnamese();

    public abstract TValue forFilipino();

    public abstract TValue forFrench();

    public abstract TValue forIndonesian();

    public abstract TValue forPortuguese();
    public abstract TValue forSpanish();
}
