/*
 * Starts the game window and checks that the loading screen was shown and then gave way to the
 * menu dialog, with its offline and online buttons visible.
 */
package app;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import app.pick.Bootstrap;
import app.screens.extra.MenuScreen;
import app.util.BaseDialog;

class StartTest {
    @Test
    void theLoadingScreenGivesWayToTheMenu() throws Exception {
        GameWindow.start();
        assertTrue(GameWindow.loadingShown);
        assertNotNull(Bootstrap.instance);
        assertTrue(Player.gl(() -> BaseDialog.getTopDialog() instanceof MenuScreen));
        assertTrue(Player.sees(Player.image("menu_btOffline")));
        assertTrue(Player.sees(Player.image("menu_btOnline")));
    }
}
