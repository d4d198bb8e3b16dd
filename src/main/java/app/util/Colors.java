package app.util;

import i.b.a.u.b;

/**
 * Components run from 0 to 1, and only whiteClear has a last component of 0. Several names hold
 * equal values as separate objects: gray75 and silver, gray50 and grayMid, gray25 and darkGray,
 * orangeRed and orangeRed2, tealDark and deepTeal, pinkPale and rosePale, magenta and fuchsia,
 * plum and darkPlum.
 */
public class Colors {
	public static final b whiteClear = new b(1F, 1F, 1F, 0F);
	public static final b white = new b(1F, 1F, 1F, 1F);

	public static final b black = new b(0F, 0F, 0F, 1F);
	public static final b gray75 = new b(0.75F, 0.75F, 0.75F, 1F);
	public static final b silver = new b(0.75f, 0.75f, 0.75f, 1F);
	public static final b gray50 = new b(0.5F, 0.5F, 0.5F, 1F);
	public static final b grayMid = new b(0.5F, 0.5F, 0.5F, 1F);
	public static final b gray25 = new b(0.25F, 0.25F, 0.25F, 1F);
	public static final b gray12 = new b(0.125F, 0.125F, 0.125F, 1F);
	public static final b darkGray = new b(0.25F, 0.25F, 0.25F, 1F);

	public static final b pinkLight = new b(1F, 0.5F, 0.5F, 1F);
	public static final b red = new b(1F, 0F, 0F, 1F);
	public static final b redDark75 = new b(0.75F, 0F, 0F, 1F);
	public static final b redDark50 = new b(0.5F, 0F, 0F, 1F);
	public static final b redDarkest = new b(0.375F, 0.0F, 0.0F, 1F);

	public static final b orangeRed = new b(1F, 0.25F, 0F, 1F);
	public static final b orangeRed2 = new b(1, 0.25f, 0.00f, 1F);
	public static final b brownRed = new b(0.5F, 0.125F, 0F, 1F);

	public static final b peach = new b(1F, 0.75F, 0.5F, 1F);
	public static final b orange = new b(1F, 0.5F, 0F, 1F);
	public static final b brown = new b(0.5F, 0.25F, 0F, 1F);
	public static final b brownDark = new b(0.375F, 0.1875F, 0F, 1F);

	public static final b cream = new b(1F, 0.875F, 0.5F, 1F);
	public static final b gold = new b(1F, 0.75F, 0F, 1F);
	public static final b oliveGold = new b(0.5F, 0.375F, 0F, 1F);

	public static final b lightYellow = new b(1F, 1F, 0.5F, 1F);
	/**
	 * The darker yellows scale every component of yellowCream except the last, e.g. 0.75 × 0.92 =
	 * 0.69 and 0.75 × 0.016 = 0.012.
	 */
	public static final b yellowCream = new b(1f, 0.92f, 0.016f, 1F);
	public static final b yellowDark75 = new b(0.75f, 0.69f, 0.012f, 1F);
	public static final b yellowDark50 = new b(0.5f, 0.46f, 0.008f, 1F);
	public static final b yellowDark37 = new b(0.375f, 0.345f, 0.006f, 1F);
	public static final b yellowDark25 = new b(0.25f, 0.23f, 0.004f, 1F);

	public static final b limePale = new b(0.875F, 1F, 0.5F, 1F);
	public static final b lime = new b(0.75F, 1F, 0F, 1F);
	public static final b oliveGreen = new b(0.375F, 0.5F, 0F, 1F);

	public static final b lightGreen = new b(0.5F, 1F, 0.5F, 1F);
	public static final b green = new b(0F, 1F, 0F, 1F);
	public static final b greenDark75 = new b(0F, 0.75F, 0F, 1F);
	public static final b greenDark50 = new b(0F, 0.5F, 0F, 1F);
	public static final b greenDark37 = new b(0F, 0.375F, 0F, 1F);
	public static final b greenDark25 = new b(0F, 0.25F, 0F, 1F);
	public static final b springGreen = new b(0F, 1F, 0.5f, 1F);
	public static final b tealGreen = new b(0F, 0.5F, 0.25F, 1F);

	public static final b paleCyan = new b(0.5f, 1f, 1F, 1F);
	public static final b cyanBright = new b(0f, 1f, 1F, 1F);
	public static final b teal = new b(0f, 0.5f, 0.5F, 1F);

	public static final b skyPale = new b(0.5F, 0.875F, 1F, 1F);
	public static final b skyBlue = new b(0f, 0.75f, 1f, 1F);
	public static final b tealDark = new b(0F, 0.375F, 0.5F, 1F);
	public static final b deepTeal = new b(0.0F, 0.375F, 0.5F, 1F);

	public static final b paleBlue = new b(0.5F, 0.6875F, 1F, 1F);
	public static final b azure = new b(0f, 0.375f, 1f, 1F);
	public static final b navyLight = new b(0F, 0.1875F, 0.5F, 1F);

	public static final b periwinkle = new b(0.5F, 0.5F, 1F, 1F);
	public static final b blue = new b(0f, 0f, 1f, 1F);
	public static final b navy = new b(0f, 0f, 0.5f, 1F);

	public static final b lavender = new b(0.75F, 0.5F, 1F, 1F);
	public static final b violet = new b(0.5f, 0.0f, 1.0f, 1F);
	public static final b purpleDark = new b(0.25F, 0F, 0.5F, 1F);

	public static final b lilacPale = new b(0.875F, 0.5F, 1F, 1F);
	public static final b purple = new b(0.75F, 0F, 1F, 1F);
	public static final b deepPurple = new b(0.375F, 0F, 0.5F, 1F);

	public static final b pinkPale = new b(1F, 0.5F, 1F, 1F);
	public static final b magenta = new b(1F, 0F, 1F, 1F);
	public static final b plum = new b(0.5F, 0F, 0.5F, 1F);

	public static final b rosePale = new b(1F, 0.5F, 1F, 1F);
	public static final b fuchsia = new b(1F, 0F, 1F, 1F);
	public static final b darkPlum = new b(0.5F, 0F, 0.5F, 1F);
	public static final b rose = new b(1F, 0.5F, 0.75F, 1F);
	public static final b raspberry = new b(1F, 0F, 0.5F, 1F);

	public static final b maroon = new b(0.5F, 0F, 0.25F, 1F);

	/**
	 * Produces an opening tag such as "[#ff8000]", which colorize closes with "[]".
	 */
	public static final String markupOpen(b color) {
		return "[" + hexCode(color) + "]";
	}

	/**
	 * Cuts the last two characters from color.toString(); if that gives eight hex digits such as
	 * ff8000ff, the result is #ff8000.
	 */
	public static final String hexCode(b color) {
		String hexString = color.toString();
		return "#" + hexString.substring(0, hexString.length() - 2);
	}

	public static final String colorize(b color, Object text) {
		// Colors equal to b.a get no tags. The markup branch prints null text as "null", while
		// this branch throws on it.
		if (color.equals(b.a))
			return text.toString();
		return markupOpen(color) + text + "[]";
	}

	/**
	 * Each shortcut wraps text in one fixed constant: gold uses yellowCream, magenta uses fuchsia,
	 * cyan uses cyanBright and pink uses pinkLight.
	 */
	public static final String skyBlue(Object text) {
		return colorize(skyBlue, text);
	}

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
		return colorize(yellowCream, text);
	}
}
