/*
 * Stores a millisecond timestamp in prefs and reports the seconds elapsed since then, plus a
 * duration formatter for showing a cooldown.
 */
package app.gift;

import com.badlogic.gdx.utils.TimeUtils;

import app.util.Prefs;
import app.util.TextFormat;

/**
 * A wall-clock mark kept in prefs, so a cooldown counted from it keeps running while the program
 * is closed.
 */
public class GiftTimer {

    private static final String savedTimeKey = "KEY_GIFT_TIME";

    public static void saveCurrentTime() {
        Prefs.putLong(savedTimeKey, TimeUtils.millis());
    }

    /**
     * Seconds since the last saveCurrentTime, across restarts. Reads 0 before the first save.
     */
    public static float elapsedSeconds() {
        // Dividing by 1000f keeps fractions of a second; for example, 90500 ms reads as 90.5.
        return TimeUtils.timeSinceMillis(Prefs.getLong(savedTimeKey, TimeUtils.millis())) / 1000f;
    }

    public static String formatTime(int seconds) {
        // Only delegates to TextFormat.formatDuration.
        return TextFormat.formatDuration(seconds);
    }
}
