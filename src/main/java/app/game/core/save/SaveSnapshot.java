package app.game.core.save;

import com.badlogic.gdx.utils.Json;

import app.util.Prefs;

// JSON form of the values kept in SaveData.
public class SaveSnapshot {

    public boolean normalEnabledValue, musicMutedValue;

    public int levelValue, bestScoreValue, coinsValue;

    /**
     * libGDX Json builds instances through this no-argument constructor in fromJson.
     */
    public SaveSnapshot() {}

    /**
     * Fields missing from the stored JSON keep their Java defaults, so they restore as 0 or false.
     */
    public void applyTo() {
        SaveData.level = levelValue;
        SaveData.bestScore = bestScoreValue;
        SaveData.coins = coinsValue;
        SaveData.musicMuted = musicMutedValue;
        SaveData.normalEnabled = normalEnabledValue;
    }

    // Copies the current SaveData values and writes them to the preferences.
    public void saveTo(String prefsKey, Json json) {
        levelValue = SaveData.level;
        bestScoreValue = SaveData.bestScore;
        coinsValue = SaveData.coins;
        musicMutedValue = SaveData.musicMuted;
        normalEnabledValue = SaveData.normalEnabled;
        // Only the fields copied above round-trip; a new field needs lines in both saveTo and
        // applyTo.
        Prefs.putString(prefsKey, json.toJson(this));
    }

    // Restores SaveData from the stored JSON; an empty string leaves the defaults.
    public SaveSnapshot(String prefsString, Json json) {
        // The parsed object applies the values; this instance keeps its defaults until saveTo
        // fills it.
        if (!prefsString.equals("")) json.fromJson(SaveSnapshot.class, prefsString).applyTo();
    }
}
