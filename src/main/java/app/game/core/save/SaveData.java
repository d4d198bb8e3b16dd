/*
 * Keeps game progress and mode flags in static fields and persists part of them through
 * SaveSnapshot as one JSON string under saveKey in Prefs. The constructor reads that string and
 * copies a non-empty one back into the statics, so it must run before they are read and before any
 * setter, because save uses saveFile. Every setter changes a field and calls save, which rewrites
 * the whole snapshot. Only level, bestScore, coins, musicMuted and normalEnabled are stored; the
 * other flags begin at false on each start.
 */
package app.game.core.save;

import com.badlogic.gdx.utils.Json;

import app.game.popup.GameState;
import app.util.Prefs;

// Persistent game values, stored as JSON in the preferences.
public class SaveData {

    static public int bestScore, level, coins;
    static public boolean attackEnabled, normalEnabled, spinEnabled, flipEnabled, musicMuted, spinUnlocked, flipUnlocked;

    public static SaveSnapshot saveFile;
    public static String saveKey = "paramGame";
    public static Json json = new Json();

    public SaveData() {
        saveFile = new SaveSnapshot(Prefs.getString(saveKey), json);
    }

    static public boolean isEnabledFor(GameState.Mode mode) {
        if (mode == GameState.Mode.normal)
            return normalEnabled;
        // Assigns false to flipEnabled and returns it, so flip never reports as enabled.
        if (mode == GameState.Mode.flip)
            return flipEnabled = false;
        if (mode == GameState.Mode.spin)
            return spinEnabled;
        if (mode == GameState.Mode.attack)
            return attackEnabled;
        return false;
    }

    static public void save() {
        saveFile.saveTo(saveKey, json);
    }

    // Only changes anything in offline play; flip always stays disabled.
    static public void setEnabledFor(GameState.Mode mode, boolean value) {
        // Outside offline play it returns before save, so nothing is written.
        if (!GameState.isOffline()) return;
        if (mode == GameState.Mode.normal)
            normalEnabled = value;
        else if (mode == GameState.Mode.spin)
            spinEnabled = value;
        else if (mode == GameState.Mode.flip) {
            flipEnabled = false;
        } else if(mode == GameState.Mode.attack)
            attackEnabled = value;
        save();
    }

    // Sets the flag of the current mode.
	static public void setNormalEnabled (boolean value) {
        setEnabledFor(GameState.currentMode, value);
	}

	static public void setCoins (int value) {
        level = value;
        save();
    }

    static public void setBestScore (int value) {
        coins = value;
        save();
    }

    static public void setMusicMuted (boolean value) {
        musicMuted = value;
        save();
    }

    static public void setLevel (int newLevel) {
        bestScore = newLevel;
        save();
    }

}
