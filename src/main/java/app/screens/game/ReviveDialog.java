/*
 * Shows a quit confirmation in one of two forms. Online while the board is revealing, it warns of
 * a penalty of scoreThresholds[bestScore] × 20, shown in red with commas. Otherwise it asks a
 * plain quit question whose confirm button opens the menu.
 */
package app.screens.game;

import app.config.GameConfig;
import app.game.PlayerProfile;
import app.game.core.save.SaveData;
import app.game.popup.Board;
import app.game.popup.GameState;
import app.screens.extra.MenuScreen;
import app.strings.Messages;
import app.util.Colors;
import app.util.TextFormat;
import game.dialog.ChoiceDialog;

public class ReviveDialog {

    public static void showRevivePopup() {
        if (GameState.isOnline() && Board.revealing){
            new ChoiceDialog(
                    Messages.backToMenu.toString(),
                    Messages.quitWarning.toString() + " " + Colors.red("$" + TextFormat.formatWithCommas(GameConfig.instance.scoreThresholds[SaveData.bestScore] * 20)),
                    Messages.menu.toString(), Messages.continueGame.toString(),
                    () -> {
                        // Confirming deducts the game's max cost from the balance and unmutes
                        // music before opening the menu.
                        PlayerProfile.addBalance(-GameState.getMaxCost());
                        SaveData.setMusicMuted(false);
                        MenuScreen.show3();
                    },
                    null, null);
        } else {
            new ChoiceDialog(
                    Messages.backToMenu.toString(),
                    Messages.wantToQuit.toString(),
                    Messages.quit.toString(), Messages.cancel.toString(),
                    () -> MenuScreen.show3(),
                    null, null);
        }
    }
}
