/*
 * selectTheme sets the static theme shared by every instance; an index outside 0–8 throws.
 */
package game.cards;

public class ThemeHolder {
	public static ThemeType theme;

	public void selectTheme(int index) {
		theme = ThemeType.values()[index];
	}

	public enum ThemeType {
		bohetlamauvang,
		chon1sodebo,
		boctoikhicolamauxanhduong,
		bohetlamauxanhla,
		choxembai,
		boc4la,
		bohetbaichualai2la,
		doibaivsnguoikhac,
		boctoikhicolamaudo
	}

}
