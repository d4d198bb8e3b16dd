/*
 * Drives the main menu's buttons and popups, starting from the menu before every test. Most input
 * goes through Player's tap, touch, press and wait helpers. Tests that change shared state restore
 * it in a finally block, so later tests find the same menu. That shared state includes the
 * language, the diamond balance and the object in h_2.b. The name test leaves the stage for a
 * Swing dialog and edits it on the Swing event thread.
 */
package app.screens.extra;

import static app.Player.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.GameWindow;
import app.game.PlayerProfile;
import app.game.popup.GameState;
import app.gift.GiftAnimations;
import app.util.LanguageManager;
import app.util.Prefs;
import app.util.StageManager;
import game.tutorial.BonusDialog;
import game.tutorial.CountdownOverlay;
import game.tutorial.SettingsScreen;
import i.e.DesktopPlatform;
import i.e.h_2;

class MenuTest {
    @BeforeEach
    void menu() throws Exception {
        GameWindow.toMenu();
    }

    @Test
    void settingsTogglesSoundAndMusicAndGoesBack() throws Exception {
        tap(image("btSetting"));
        waitFor("settings", 3, text("How to play"));
        // Removed first, so that finding the key afterwards shows that the tap on Music wrote it.
        Prefs.preferences.remove("music");
        tap(text("Music"));
        assertTrue(Prefs.preferences.contains("music"));
        tap(text("Back"));
        waitUntil("settings closed", 3, () -> !(app.util.BaseDialog.getTopDialog() instanceof SettingsScreen));
    }

    @Test
    void theLanguageChangesTheTexts() throws Exception {
        tap(image("btSetting"));
        waitFor("settings", 3, text("Language"));
        tap(text("Language"));
        waitFor("languages", 3, text("Tiếng Việt"));
        tap(text("Tiếng Việt"));
        // The finally sets English again even when the wait fails, since the other tests look for
        // English texts.
        try {
            waitFor("settings in Vietnamese", 3, text("Nhạc"));
            assertEquals("vi", Prefs.getString("keyLanguage"));
        } finally {
            glRun(() -> LanguageManager.setLanguage(LanguageManager.Language.en));
        }
    }

    @Test
    void theProfileShowsTheBalancesAndTakesANewAvatar() throws Exception {
        touch(MenuScreen.instance.profileButton);
        waitFor("profile", 3, text("Player Statistic"));
        assertTrue(sees(text(PlayerProfile.moneyCurrency.formatBalance())));
        // Takes a touchable BadgeActor whose parent is not an InfoPopup; find picks the last such
        // actor in drawing order.
        tap(a -> a instanceof app.game.BadgeActor && a.getParent() instanceof InfoPopup == false && a.isTouchable());
        waitFor("avatars", 3, text("AVATAR"));
        tap(image("ava5"));
        // Two taps on btX, 0.6 s apart. After them the avatar must be saved and ava5 must show on
        // the menu.
        tap(image("btX"));
        pause(0.6f);
        tap(image("btX"));
        waitUntil("avatar saved", 3, () -> PlayerProfile.getAvatar().equals("ava5"));
        waitFor("new avatar on the menu", 3, image("ava5"));
    }

    @Test
    void theNameIsTypedInADialogAndKept() throws Exception {
        touch(MenuScreen.instance.profileButton);
        waitFor("profile", 3, text("Player Statistic"));
        String name = PlayerProfile.getName();
        // Limited to descendants of InfoPopup.instance, since the menu shows the name as a label
        // as well.
        Actor shownName = find(a -> text(name).test(a) && a.isDescendantOf(InfoPopup.instance));
        // The tap is checked against the label's parent, and a zero-sized parent would leave tap
        // no point to hit.
        assertTrue(shownName.getParent().getWidth() > 0 && shownName.getParent().getHeight() > 0, "the name panel's size");
        tap(shownName);
        javax.swing.JTextField[] field = {null};
        // Checks the AWT windows every 0.1 s, for up to 100 tries (about ten seconds), for a
        // showing window that holds a text field.
        for (int i = 0; i < 100 && field[0] == null; i++, pause(0.1f))
            for (java.awt.Window window : java.awt.Window.getWindows())
                if (window.isShowing())
                    field[0] = component(window, javax.swing.JTextField.class);
        assertNotNull(field[0], "the name dialog");
        assertEquals(name, field[0].getText());
        // invokeAndWait runs the edit and the click on the Swing event thread and returns only
        // after both are done.
        javax.swing.SwingUtilities.invokeAndWait(() -> {
            field[0].setText("Mara");
            component(javax.swing.SwingUtilities.getWindowAncestor(field[0]), javax.swing.JButton.class).doClick();
        });
        waitFor("the new name in the profile", 3, text("Mara"));
        tap(image("btX"));
        waitUntil("the menu", 3, () -> app.util.BaseDialog.getTopDialog() instanceof MenuScreen);
        assertTrue(sees(text("Mara")));
        assertEquals("Mara", Prefs.getString("name"));
    }

    /** The first component of the kind, depth first: the dialog's OK button comes before Cancel. */
    private static <T> T component(java.awt.Container in, Class<T> kind) {
        for (java.awt.Component c : in.getComponents()) {
            if (kind.isInstance(c))
                return kind.cast(c);
            if (c instanceof java.awt.Container && component((java.awt.Container) c, kind) != null)
                return component((java.awt.Container) c, kind);
        }
        return null;
    }

    @Test
    void top100ListsThePlayerKeepsTheAmountAndRefreshesForMoreDiamonds() throws Exception {
        tap(image("menu_btTop100"));
        waitFor("top 100", 3, text("TOP 100"));
        assertTrue(sees(a -> a instanceof Label && ((Label) a).getText().toString().equals(PlayerProfile.getName())));
        // The amount kept under moneyMainTop100 must equal Top100Popup.myMoney. The default -1
        // makes a missing key fail.
        assertEquals(Top100Popup.myMoney, Prefs.getLong("moneyMainTop100", -1));
        press(org.lwjgl.glfw.GLFW.GLFW_KEY_ESCAPE);
        waitUntil("the menu", 3, () -> app.util.BaseDialog.getTopDialog() instanceof MenuScreen);
        // Diamonds that place the player inside the list refresh it on the next opening.
        long gain = gl(() -> Long.parseLong(Top100Popup.rankRows.get(50).split(":")[1]) + 1 - PlayerProfile.diamondCurrency.balance);
        int refreshes = Top100Popup.refreshCount;
        glRun(() -> PlayerProfile.diamondCurrency.addAmount((int) gain));
        try {
            tap(image("menu_btTop100"));
            waitFor("top 100", 3, text("TOP 100"));
            // The count goes up by one per refresh and returns to 0 on reaching 10: 4 becomes 5,
            // and 9 becomes 0.
            assertEquals(refreshes + 1 >= 10 ? 0 : refreshes + 1, Top100Popup.refreshCount);
            press(org.lwjgl.glfw.GLFW.GLFW_KEY_ESCAPE);
            waitUntil("the menu", 3, () -> app.util.BaseDialog.getTopDialog() instanceof MenuScreen);
        } finally {
            // Takes the same gain back, so the diamonds are as before even when a check failed.
            glRun(() -> PlayerProfile.diamondCurrency.addAmount((int) -gain));
        }
    }

    @Test
    void aPressAnimatesThePressedButtonEachTime() throws Exception {
        Actor rate = find(image("menu_btRate"));
        for (int press = 1; press <= 2; press++) {
            // The press is sent inside the same gl call that reads the actions, so the animation
            // is seen in the very frame that handled the press.
            assertTrue(gl(() -> {
                Vector2 at = StageManager.stage.stageToScreenCoordinates(rate.localToStageCoordinates(new Vector2(rate.getWidth() / 2, rate.getHeight() / 2)));
                StageManager.stage.touchDown((int) at.x, (int) at.y, 0, 0);
                StageManager.stage.touchUp((int) at.x, (int) at.y, 0, 0);
                return rate.getActions().size == 1 && ((SequenceAction) rate.getActions().first()).getActions().size == 2;
            }), "press " + press + " animated");
            // The actions must run out before the second press, which shows that each press starts
            // the animation anew.
            waitUntil("the press's end", 2, () -> rate.getActions().size == 0);
        }
    }

    @Test
    void theLuckySpinPaysItsPrizeAndThenWaits() throws Exception {
        // The stored spin count is cleared first. After one spin, hasSpinsLeft must be false.
        Prefs.preferences.remove("KEY_COUNT_SPIN");
        tap(image("menu_btLuckySpin"));
        waitFor("lucky spin", 3, image("spin_btSpin"));
        long before = PlayerProfile.getBalance();
        tap(image("spin_btSpin"));
        waitUntil("the offer to double", 20, () -> app.util.BaseDialog.getTopDialog() instanceof BonusDialog);
        tap(text("No"));
        waitUntil("the gift", 3, () -> app.util.BaseDialog.getTopDialog() instanceof GiftAnimations.GiftScreen);
        // The amount shown, such as "12,500", loses its commas and parses to 12500, which must
        // equal the rise in the balance.
        long shown = Long.parseLong(findAmount().replace(",", ""));
        assertEquals(before + shown, PlayerProfile.getBalance());
        tap(text("OK"));
        waitFor("the cooldown", 3, a -> a instanceof Label && ((Label) a).getText().toString().startsWith("Time to next spin"));
        assertFalse(LuckySpinScreen.hasSpinsLeft());
        assertTrue(sees(text("Video")));
    }

    private String findAmount() throws Exception {
        // The amount is the first label in drawing order that shares a parent with the RECEIVED
        // title and holds only digits and commas.
        Actor title = find(text("RECEIVED"));
        for (Actor a : shown())
            if (a instanceof Label && a.getParent() == title.getParent() && ((Label) a).getText().toString().matches("[0-9,]+"))
                return ((Label) a).getText().toString();
        throw new AssertionError("no amount shown");
    }

    @Test
    void freeCoinsPayTenThousand() throws Exception {
        long before = PlayerProfile.getBalance();
        tap(image("menu_btFreeCoin"));
        // Waits for the text "10,000", then expects exactly 10000 more in the balance.
        waitFor("the gift", 3, text("10,000"));
        assertEquals(before + 10000, PlayerProfile.getBalance());
        tap(text("OK"));
    }

    @Test
    void rateOpensTheRatingPage() throws Exception {
        boolean[] opened = {false};
        // Keeps the current h_2.b and puts in a DesktopPlatform whose n() only records that it was
        // called. The finally puts the kept object back.
        h_2 platform = h_2.b;
        h_2.b = new DesktopPlatform() {
            @Override
            public void n() {
                opened[0] = true;
            }
        };
        try {
            tap(image("menu_btRate"));
            // Checked right after tap returns. The press was handled within glRun, so a call made
            // while handling it has already happened.
            assertTrue(opened[0]);
        } finally {
            h_2.b = platform;
        }
    }

    @Test
    void escapeOnTheMenuAsksBeforeQuitting() throws Exception {
        press(org.lwjgl.glfw.GLFW.GLFW_KEY_ESCAPE);
        waitFor("the quit question", 3, text("Want to exit?"));
        tap(text("No"));
        waitUntil("back on the menu", 3, () -> app.util.BaseDialog.getTopDialog() instanceof MenuScreen);
    }

    @Test
    void withoutNetworkAnOnlineTableFallsBackToTheMenu() throws Exception {
        h_2 platform = h_2.b;
        // Only m() is overridden, returning false; everything else comes from DesktopPlatform.
        h_2.b = new DesktopPlatform() {
            @Override
            public boolean m() {
                return false;
            }
        };
        try {
            // Only the network mode field is set, on the program's thread. The overlay must then
            // appear, and the menu must come back with the game offline.
            glRun(() -> GameState.networkMode = GameState.NetworkMode.online);
            waitUntil("the no-network overlay", 3, () -> CountdownOverlay.instance != null);
            waitUntil("back on the menu", 6, () -> app.util.BaseDialog.getTopDialog() instanceof MenuScreen && GameState.isOffline());
        } finally {
            h_2.b = platform;
        }
    }
}
