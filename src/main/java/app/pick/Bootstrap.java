/*
 * Builds the core game singletons once and keeps a few persistent launch flags. The constructor
 * registers itself as `instance`, creates `BattleScreen` and `ResumeState`, and starts music and
 * the menu. `update` does nothing until that has happened. Four per-mode "version change" flags
 * are read from `Prefs` when the class loads, defaulting to true. Each has a clear method that
 * turns it off both in memory and in storage. A separate first-game flag lives only in `Prefs`.
 */
package app.pick;

import app.util.Platform;
import app.util.Prefs;
import app.util.SoundManager;
import app.gift.GiftBlankScreen;
import app.game.PlayerProfile;
import app.game.ScreenRouter;
import app.game.core.save.SaveData;
import game.match.BattleScreen;
import game.tutorial.CountdownOverlay;
import app.screens.extra.MenuScreen;
import app.game.popup.GameState;

/**
 * Creates the main game objects and tracks the first-launch and version-change flags.
 */
public class Bootstrap {
    public static Bootstrap instance;
    /**
     * True until cleared, so a change notice can be shown once per mode. The stored value survives
     * restarts.
     */
    public static boolean showNormalChange;
    public static boolean showSpinChange;
    public static boolean showFlipChange;
    public static boolean showAttackChange;
    static {
        showNormalChange = Prefs.getBoolean("change_version_normal", true);
        showSpinChange = Prefs.getBoolean("change_version_spin", true);
        showFlipChange = Prefs.getBoolean("change_version_flip", true);
        showAttackChange = Prefs.getBoolean("change_version_attack", true);
    }
    public Bootstrap() {
        instance = this;
        new BattleScreen();
        new ResumeState();
        if (SaveData.musicMuted) {
            PlayerProfile.diamondCurrency.addAmount(-GameState.getMaxCost());
        }
        initSystems();
        if (Platform.isDesktop()) {
            new GiftBlankScreen();
        }
    }
    /**
     * Reads storage on every call. It returns true on a fresh install until `markFirstGameDone`
     * writes false.
     */
    public static boolean isFirstGame() {
        return Prefs.getBoolean("isFirstGame", true);
    }
    public static void markFirstGameDone() {
        // Only the first call does anything. It runs `initSystems` again before the flag is
        // stored, so later calls are no-ops.
        if (isFirstGame()) {
            initSystems();
            Prefs.putBoolean("isFirstGame", false);
        }
    }
    public static void clearAttackChange() {
        // Repeated calls skip the `Prefs` write once the in-memory flag is already false. The same
        // pattern holds for the other three clear methods.
        if (showAttackChange) {
            showAttackChange = false;
            Prefs.putBoolean("change_version_attack", false);
        }
    }
    public static void clearFlipChange() {
        if (showFlipChange) {
            showFlipChange = false;
            Prefs.putBoolean("change_version_flip", false);
        }
    }
    public static void clearNormalChange() {
        if (showNormalChange) {
            showNormalChange = false;
            Prefs.putBoolean("change_version_normal", false);
        }
    }
    public static void clearSpinChange() {
        if (showSpinChange) {
            showSpinChange = false;
            Prefs.putBoolean("change_version_spin", false);
        }
    }
    /**
     * Called from the constructor and again from `markFirstGameDone`, so on the first game music
     * and menu setup run twice.
     */
    public static void initSystems() {
        SoundManager.playMusic();
        MenuScreen.show3();
    }
    public static void update() {
        // Guards frame updates that arrive before the constructor has run.
        if (instance == null) return;
        if (GameState.isOnline() && !i.e.h_2.b.m()) {
            CountdownOverlay.ensureShown();
        }
        // Screen routing runs every update except on WebGL builds.
        if (!Platform.isWebGL()) {
            ScreenRouter.route();
        }
    }
}
