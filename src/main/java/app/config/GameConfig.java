/*
 * Global tuning values: static chances, rates, limits and score thresholds, plus per-instance
 * economy amounts reached through the static instance that the latest constructor call sets. The
 * color-preference strings are filled once at class load, with savedKeyValue taken from h_2.b.h
 * using prefsKey and prefsDefault. syncColorPrefs later compares that value with the one held in
 * Prefs.
 */
package app.config;

import com.badlogic.gdx.math.Interpolation;
import i.e.h_2;

import app.util.Prefs;

// Global tuning values and shared defaults.
public class GameConfig {
    /**
     * Null until a GameConfig is constructed; RewardDialogs reads rewardAmount and bigRewardAmount
     * through it, so one must exist before those dialogs are built.
     */
    public static GameConfig instance;

    public static float smallChance = 0.040f;
    public static float rareChance = 0.17f;
    public static float commonRate = 0.4f;
    public static float uncommonRate = 0.4f;
    public static float highRate = 0.4f;
    public static float bonusRate = 0.4f;
    public static float halfRate = 0.5f;
    /**
     * Has no initializer, so it starts at 0f.
     */
    public static float fallbackScale;
    public static int maxPlayers = 4;
    public static int maxLevel = 420;
    public int startCoins = 0;

    /**
     * Evaluated once in the static initializer, so savedKeyValue does not follow later changes to
     * prefsKey or prefsDefault.
     */
    public static String prefsDefault = "Woahoo", prefsKey = "keyFourColors", savedKeyValue = h_2.b.h(prefsKey, prefsDefault),
            lastValue = "";

    public static Interpolation defaultInterpolation = Interpolation.sineOut;
    /**
     * These copy the defaultInterpolation reference once; reassigning defaultInterpolation later does not change
     * them.
     */
    public static Interpolation uniformScaleInterpolation = defaultInterpolation, rotateInterpolation = defaultInterpolation, scaleInterpolation = defaultInterpolation;

    public GameConfig() {
        instance = this;
    }

    // Writes the platform's value for the color key when the stored one differs.
    public static void syncColorPrefs() {
        // Afterwards lastValue equals savedKeyValue either way: it already matched, or it is
        // assigned savedKeyValue in the same statement that writes it.
        lastValue = Prefs.getString(prefsKey, prefsDefault);
        if (!lastValue.equals(savedKeyValue)) Prefs.putString(prefsKey, lastValue = savedKeyValue);
    }

    public int[] levelCosts = new int[] {500, 600, 700, 2000, 3000, 10000, 50000};
    public int[] priceTable = new int[] {500, 1000, 10000, 2000, 3000, 50000, 5000, 100000};

    public int baseReward = 1000;
    public int comboLimit = 5;

    public int minBet = 1;

    public int retryCount = 10;
    public int rewardAmount = 1000;
    public int bigRewardAmount = 5000;
    public int timeoutSeconds = 120;
    public int maxCoins = 10000;

    public static int[] scoreThresholds = new int[] {
            25, 100, 600, 5000, 60000, 1000000
    };
}
