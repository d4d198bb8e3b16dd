/*
 * A mode popup whose confirm action does something only when online: it closes the menu and online
 * popups, opens the game screen, restarts the board and hides the board's title label.
 */
package app.game.popup;

import app.screens.extra.MenuScreen;
import app.screens.game.GameScreen;
import app.util.SafeRunner;

public class ChoicePopup extends ModePopup {
    public ChoicePopup() {
        super(() -> {
            if (GameState.isOnline()) {
                MenuScreen.instance.hide();
                OnlinePopup.instance.hide();
                GameScreen.open();
                Board.instance.restartGame();
                SafeRunner.runSafely(() -> {
                    Board.instance.titleLabel.setVisible(false);
                });
            }

        });
    }

    public static void open() {
        new ChoicePopup();
    }
}
