/*
 * Wraps one libGDX Preferences store with typed getters and putters; every write flushes at once,
 * so each put is persisted on its own.
 */
package app.util;

public class Prefs {
	/**
	 * Built on class load from Gdx.app, so Prefs must not be touched before the libGDX application
	 * exists; WebGL uses a different store name.
	 */
	public static com.badlogic.gdx.Preferences preferences = com.badlogic.gdx.Gdx.app.getPreferences(
			Platform.isWebGL() ? "4Card_H5" : "Pref");

	public static void clearAll() {
		preferences.clear();
		preferences.flush();
	}

	public static boolean getBoolean(String key) {
		// A missing key reads as false here and, in getString(key), as the empty string.
		return preferences.getBoolean(key, false);
	}

	public static boolean getBoolean(String key, boolean defaultValue) {
		return preferences.getBoolean(key, defaultValue);
	}

	public static float getFloat(String key, float defaultValue) {
		return preferences.getFloat(key, defaultValue);
	}

	public static int getInteger(String key, int defaultValue) {
		return preferences.getInteger(key, defaultValue);
	}

	public static long getLong(String key, long defaultValue) {
		return preferences.getLong(key, defaultValue);
	}

	public static String getString(String key) {
		return preferences.getString(key, "");
	}

	public static String getString(String key, String defaultValue) {
		return preferences.getString(key, defaultValue);
	}

	public static void putBoolean(String key, boolean value) {
		// Flushing per call means a batch of puts writes storage once per put.
		preferences.putBoolean(key, value).flush();
	}

	public static void putFloat(String key, float value) {
		preferences.putFloat(key, value).flush();
	}

	public static void putInteger(String key, int value) {
		preferences.putInteger(key, value).flush();
	}

	public static void putLong(String key, long value) {
		preferences.putLong(key, value).flush();
	}

	public static void putString(String key, String value) {
		preferences.putString(key, value).flush();
	}
}
