/*
 * Builds the resume prompt for a saved match. The price is the saved mode value times
 * coinMultiplier, so a mode of 3 shows $30 in red. The first action clears the current mode's
 * enabled flag and deducts that same price. It then calls FailPopup.show6 when
 * GameState.canAffordTier holds, and otherwise a reward prompt whose continuation starts an
 * offline game. The second action hides the menu, then opens and starts the game screen.
 */
package game.tutorial;

import app.game.PlayerProfile;
import app.game.popup.FailPopup;
import app.game.popup.GameState;
import app.pick.ResumeState;
import app.screens.extra.MenuScreen;
import app.screens.game.GameScreen;
import app.strings.Messages;
import app.util.Colors;
import app.util.TextFormat;
import game.dialog.ChoiceDialog;
import app.game.core.save.SaveData;

public class BuyCoinsDialogs {

    public static int coinMultiplier = 10;

    public static void showBuyCoinsDialog() {
        String description =
                Messages.newGameWarning.toString()
                        + " "
                        + Colors.red("$" + TextFormat.formatAbbreviated(
                                ResumeState.getCurrentSave().save.mode * coinMultiplier))
                        + " ?";

        new ChoiceDialog(
                Messages.resume.toString(),
                description,
                Messages.newMatch.toString(),
                Messages.continueGame.toString(),
                () -> {
                    SaveData.setNormalEnabled(false);
                    // Recomputed from the current save with the same formula as the text, so mode
                    // 3 deducts 30.
                    int cost = ResumeState.getCurrentSave().save.mode * coinMultiplier;
                    // Passing a negative amount to addBalance lowers the balance by the cost.
                    PlayerProfile.addBalance(-cost);

                    if (GameState.canAffordTier()) {
                        FailPopup.show6();
                    } else {
                        RewardDialogs.showRewardPromptWith(
                                () -> MenuScreen.instance.startOfflineGame());
                    }
                },
                () -> {
                    MenuScreen.instance.hide();
                    GameScreen.open();
                    GameScreen.instance.startGame();
                },
                null
        );
    }
}
