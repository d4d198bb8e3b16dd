package app.util;

import java.util.Locale;

public class LanguageManager {
	public static Language currentLanguage;
	public String languageCode;

	/**
	 * Same order as the Language constants; keep both in step when adding a language.
	 */
	public static String[] languageNames = {
			"English",
			"Tiếng Việt",
			"Spanish",
			"Portuguese",
			"Filipino",
			"Indonesian",
			"French"};

	public LanguageManager() {
		languageCode = Prefs.getString(
				"keyLanguage", Platform.isAndroid() ? Locale.getDefault().getLanguage() : i.e.h_2.b.c());
		// tl_PH becomes fil; any other code keeps its first two characters, e.g. pt_BR gives pt.
		// A stored fil, as setLanguage writes it, stays fil.
		if (languageCode.equals("tl_PH") || languageCode.equals("fil")) {
			languageCode = "fil";
		} else {
			languageCode = languageCode.substring(0, 2);
		}
		// If valueOf rejects the code, e.g. de, the fallback sets English.
		SafeRunner.runSafelyOr(this::applyLanguage, () -> currentLanguage = Language.en);
	}

	public static void setLanguage(Language language) {
		LanguageManager.currentLanguage = language;
		Prefs.putString("keyLanguage", language.name());
	}

	private void applyLanguage() {
		currentLanguage = Language.valueOf(languageCode);
	}

	public enum Language
	{
		en, vi, es, pt, fil, id, fr;
	}
}
