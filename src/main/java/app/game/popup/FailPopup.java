/*
 * A mode popup whose confirm action hides the menu, opens the game screen and starts a game, in
 * that order; show6 only constructs it.
 */
package app.game.popup;

import app.screens.extra.MenuScreen;
import app.screens.game.GameScreen;

public class FailPopup extends ModePopup {
    public FailPopup() {
        super(() -> {
            MenuScreen.instance.hide();
            GameScreen.open();
            GameScreen.instance.startGame();
        });
    }

    public static void show6() {
        new FailPopup();
    }
}
