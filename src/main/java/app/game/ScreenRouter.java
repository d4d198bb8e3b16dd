/*
 * Decides what a Back or Escape press does from the dialog on top of the stage, either by polling
 * the key through route() or by forcing it through routeScreen(true) from a tap set up with
 * scheduleRoute. The menu opens a confirm popup, the game screen opens settings in gameplay mode,
 * settings closes only in offline games over a game screen, and most other dialogs are simply
 * hidden. The two game branches toggle the shared SaveData.flipUnlocked flag: it is cleared on the
 * way into settings and set again when settings closes back to the game.
 */
package app.game;

import app.game.core.save.SaveData;
import game.tutorial.BonusDialog;
import game.tutorial.RewardDialogs;
import game.tutorial.CountdownOverlay;
import game.tutorial.LoadingScreen;
import game.tutorial.SettingsScreen;
import game.tutorial.TutorialScreen;
import app.screens.extra.ConfirmPopup;
import app.screens.extra.LuckySpinScreen;
import app.screens.extra.MenuScreen;
import app.screens.extra.RatePopup;
import app.screens.game.EndGameScreen;
import app.screens.game.GameScreen;
import app.screens.game.PopupChallenge;
import app.game.popup.GameState;
import app.game.popup.ModePopup;
import app.game.popup.OnlinePopup;
import app.gift.GiftAnimations.GiftScreen;
import app.util.BaseDialog;
import app.util.Platform;
import app.util.SafeRunner;
import app.util.StageManager;
import app.util.ActionUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Routes Android back button / Escape key to the appropriate screen
 * based on which dialog is currently on top of the stage.
 */
public class ScreenRouter {

    public static void route() {
        routeScreen(false);
    }

    /**
     * With force false this only acts on the frame the key was just pressed, so it has to be
     * called every frame to catch the press; with force true the key state is ignored.
     */
    public static void routeScreen(boolean force) {
        // key 111 is Escape on desktop, key 4 is Back on Android
        if (force || com.badlogic.gdx.Gdx.input.isKeyJustPressed(Platform.isDesktop() ? 111 : 4)) {
            // The lookup and the resulting show or hide run inside SafeRunner.runSafely, and with
            // no dialog on top nothing happens.
            SafeRunner.runSafely(() -> {
                BaseDialog dialog = BaseDialog.getTopDialog();
                if (dialog == null) return;

                if (dialog instanceof MenuScreen) {
                    ConfirmPopup.show4();
                } else if (dialog instanceof GameScreen) {
                    // Cleared before settings opens; the settings branch below sets it back to
                    // true when it returns to the game.
                    SaveData.flipUnlocked = false;
                    SettingsScreen.show(SettingsScreen.ScreenMode.GamePlay);
                } else if (dialog instanceof SettingsScreen) {
                    // Only the first child of the ui layer is checked, so settings stays open on
                    // Back in online games or when a game screen is not the first child; the
                    // player then has to close it some other way.
                    if (GameState.isOffline() && StageManager.getLayer(StageManager.Layer.ui).getChildren().first() instanceof GameScreen) {
                        SaveData.flipUnlocked = true;
                        dialog.hide();
                    }
                } else if (!(dialog instanceof LoadingScreen)
                        && !(dialog instanceof CountdownOverlay)
                        && !(dialog instanceof TutorialScreen)
                        && !(dialog instanceof PopupChallenge)
                        && !(dialog instanceof EndGameScreen)
                        && !(dialog instanceof LuckySpinScreen)
                        && !(dialog instanceof BonusDialog)
                        && !(dialog instanceof RewardDialogs.CoinPurchaseDialog)
                        && !(dialog instanceof GiftScreen)
                        && !(dialog instanceof RatePopup)
                        && !(dialog instanceof OnlinePopup)
                        && !(dialog instanceof ModePopup)
                ) {
                    // Reached only by dialogs not on the list above; each listed type ignores Back
                    // and must close itself through its own controls.
                    dialog.hide();
                }
            });
        }
    }

    /** Tap to route screen */
    public static void scheduleRoute(Actor actor) {
        // The tap skips the key check, so it routes on whatever dialog is on top at the moment of
        // the tap.
        ActionUtils.onTapThen(actor, () -> routeScreen(true));
    }
}
