/*
 * Holds shared libGDX colour constants and turns text into libGDX font colour markup. markupOpen
 * builds an opening tag from hexCode, colorize wraps text in that tag and a closing [] tag, and
 * each named helper calls colorize with one fixed constant. The tags only show as colour in a font
 * whose markup is enabled.
 */
package app.util;

import com.badlogic.gdx.graphics.Color;

/**
 * These instances are shared and libGDX Color is mutable, so calling set, mul or similar on one
 * changes it for every user.
 */
public class Colors {
	/**
	 * Fully transparent white; hexCode drops alpha, so its markup is the same as for opaque white.
	 */
	public static final Color whiteClear = new Color(1F, 1F, 1F, 0F);
	public static final Color white = new Color(1F, 1F, 1F, 1F);

	public static final Color black = new Color(0F, 0F, 0F, 1F);
	public static final Color gray75 = new Color(0.75F, 0.75F, 0.75F, 1F);
	/**
	 * Same components as gray75, so equals treats the two as one colour; grayMid, darkGray,
	 * orangeRed2, deepTeal, fuchsia, rosePale and darkPlum likewise repeat other constants.
	 */
	public static final Color silver = new Color(0.75f, 0.75f, 0.75f, 1F);
	public static final Color gray50 = new Color(0.5F, 0.5F, 0.5F, 1F);
	public static final Color grayMid = new Color(0.5F, 0.5F, 0.5F, 1F);
	public static final Color gray25 = new Color(0.25F, 0.25F, 0.25F, 1F);
	public static final Color gray12 = new Color(0.125F, 0.125F, 0.125F, 1F);
	public static final Color darkGray = new Color(0.25F, 0.25F, 0.25F, 1F);

	public static final Color pinkLight = new Color(1F, 0.5F, 0.5F, 1F);
	public static final Color red = new Color(1F, 0F, 0F, 1F);
	public static final Color redDark75 = new Color(0.75F, 0F, 0F, 1F);
	public static final Color redDark50 = new Color(0.5F, 0F, 0F, 1F);
	public static final Color redDarkest = new Color(0.375F, 0.0F, 0.0F, 1F);

	public static final Color orangeRed = new Color(1F, 0.25F, 0F, 1F);
	public static final Color orangeRed2 = new Color(1, 0.25f, 0.00f, 1F);
	public static final Color brownRed = new Color(0.5F, 0.125F, 0F, 1F);

	public static final Color peach = new Color(1F, 0.75F, 0.5F, 1F);
	public static final Color orange = new Color(1F, 0.5F, 0F, 1F);
	public static final Color brown = new Color(0.5F, 0.25F, 0F, 1F);
	public static final Color brownDark = new Color(0.375F, 0.1875F, 0F, 1F);

	public static final Color cream = new Color(1F, 0.875F, 0.5F, 1F);
	public static final Color gold = new Color(1F, 0.75F, 0F, 1F);
	public static final Color oliveGold = new Color(0.5F, 0.375F, 0F, 1F);

	public static final Color lightYellow = new Color(1F, 1F, 0.5F, 1F);
	/**
	 * The four yellowDark shades below are this colour's channels times 0.75, 0.5, 0.375 and 0.25.
	 */
	public static final Color yellowCream = new Color(1f, 0.92f, 0.016f, 1F);
	public static final Color yellowDark75 = new Color(0.75f, 0.69f, 0.012f, 1F);
	public static final Color yellowDark50 = new Color(0.5f, 0.46f, 0.008f, 1F);
	public static final Color yellowDark37 = new Color(0.375f, 0.345f, 0.006f, 1F);
	public static final Color yellowDark25 = new Color(0.25f, 0.23f, 0.004f, 1F);

	public static final Color limePale = new Color(0.875F, 1F, 0.5F, 1F);
	public static final Color lime = new Color(0.75F, 1F, 0F, 1F);
	public static final Color oliveGreen = new Color(0.375F, 0.5F, 0F, 1F);

	public static final Color lightGreen = new Color(0.5F, 1F, 0.5F, 1F);
	public static final Color green = new Color(0F, 1F, 0F, 1F);
	public static final Color greenDark75 = new Color(0F, 0.75F, 0F, 1F);
	public static final Color greenDark50 = new Color(0F, 0.5F, 0F, 1F);
	public static final Color greenDark37 = new Color(0F, 0.375F, 0F, 1F);
	public static final Color greenDark25 = new Color(0F, 0.25F, 0F, 1F);
	public static final Color springGreen = new Color(0F, 1F, 0.5f, 1F);
	public static final Color tealGreen = new Color(0F, 0.5F, 0.25F, 1F);

	public static final Color paleCyan = new Color(0.5f, 1f, 1F, 1F);
	public static final Color cyanBright = new Color(0f, 1f, 1F, 1F);
	public static final Color teal = new Color(0f, 0.5f, 0.5F, 1F);

	public static final Color skyPale = new Color(0.5F, 0.875F, 1F, 1F);
	public static final Color skyBlue = new Color(0f, 0.75f, 1f, 1F);
	public static final Color tealDark = new Color(0F, 0.375F, 0.5F, 1F);
	public static final Color deepTeal = new Color(0.0F, 0.375F, 0.5F, 1F);

	public static final Color paleBlue = new Color(0.5F, 0.6875F, 1F, 1F);
	public static final Color azure = new Color(0f, 0.375f, 1f, 1F);
	public static final Color navyLight = new Color(0F, 0.1875F, 0.5F, 1F);

	public static final Color periwinkle = new Color(0.5F, 0.5F, 1F, 1F);
	public static final Color blue = new Color(0f, 0f, 1f, 1F);
	public static final Color navy = new Color(0f, 0f, 0.5f, 1F);

	public static final Color lavender = new Color(0.75F, 0.5F, 1F, 1F);
	public static final Color violet = new Color(0.5f, 0.0f, 1.0f, 1F);
	public static final Color purpleDark = new Color(0.25F, 0F, 0.5F, 1F);

	public static final Color lilacPale = new Color(0.875F, 0.5F, 1F, 1F);
	public static final Color purple = new Color(0.75F, 0F, 1F, 1F);
	public static final Color deepPurple = new Color(0.375F, 0F, 0.5F, 1F);

	public static final Color pinkPale = new Color(1F, 0.5F, 1F, 1F);
	public static final Color magenta = new Color(1F, 0F, 1F, 1F);
	public static final Color plum = new Color(0.5F, 0F, 0.5F, 1F);

	public static final Color rosePale = new Color(1F, 0.5F, 1F, 1F);
	public static final Color fuchsia = new Color(1F, 0F, 1F, 1F);
	public static final Color darkPlum = new Color(0.5F, 0F, 0.5F, 1F);
	public static final Color rose = new Color(1F, 0.5F, 0.75F, 1F);
	public static final Color raspberry = new Color(1F, 0F, 0.5F, 1F);

	public static final Color maroon = new Color(0.5F, 0F, 0.25F, 1F);

	/**
	 * Builds only the opening tag; callers that use it directly must close it with [] themselves.
	 */
	public static final String markupOpen(Color color) {
		// For example red gives [#ff0000]; the tag carries no alpha.
		return "[" + hexCode(color) + "]";
	}

	public static final String hexCode(Color color) {
		// libGDX Color.toString yields eight hex digits RRGGBBAA, so dropping the last two leaves
		// RRGGBB: red is ff0000ff and becomes #ff0000.
		String hexString = color.toString();
		return "#" + hexString.substring(0, hexString.length() - 2);
	}

	/**
	 * A null text throws on the white path but becomes the word null inside the tag otherwise.
	 */
	public static final String colorize(Color color, Object text) {
		// Color.equals compares components, so Colors.white also matches and returns plain text;
		// whiteClear differs in alpha and is still wrapped.
		if (color.equals(Color.WHITE))
			return text.toString();
		// For example colorize(red, 5) gives [#ff0000]5[]; the closing [] pops back to the
		// previous colour.
		return markupOpen(color) + text + "[]";
	}

	public static final String skyBlue(Object text) {
		return colorize(skyBlue, text);
	}

	/**
	 * Uses cyanBright; pink and magenta below likewise use pinkLight and fuchsia rather than
	 * same-named fields.
	 */
	public static final String cyan(Object text) {
		return colorize(cyanBright, text);
	}

	public static final String green(Object text) {
		return colorize(green, text);
	}

	public static final String lightGreen(Object text) {
		return colorize(lightGreen, text);
	}

	public static final String peach(Object text) {
		return colorize(peach, text);
	}

	public static final String pink(Object text) {
		return colorize(pinkLight, text);
	}

	public static final String orange(Object text) {
		return colorize(orange, text);
	}

	public static final String magenta(Object text) {
		return colorize(fuchsia, text);
	}

	public static final String purple(Object text) {
		return colorize(purple, text);
	}

	public static final String red(Object text) {
		return colorize(red, text);
	}

	public static final String gold(Object text) {
		// Uses yellowCream, not the gold constant, so the text gets #ffea04 rather than #ffbf00.
		return colorize(yellowCream, text);
	}
}
