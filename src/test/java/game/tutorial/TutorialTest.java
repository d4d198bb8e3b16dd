/*
 * Plays the tutorial to its end by tapping whatever it asks for, and checks that its own settings
 * can skip it. Both tests open it from the menu's settings and must end back on the menu with
 * TutorialScreen.tutorialRunning false.
 */
package game.tutorial;

import static app.Player.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import app.GameWindow;
import app.pick.PickMenu;
import app.screens.extra.MenuScreen;
import app.ui.spin.ButtonActor;
import app.util.BaseDialog;

class TutorialTest {
    @BeforeEach
    void menu() throws Exception {
        GameWindow.toMenu();
    }

    /**
     * Waits until the tutorial both reports running and has its screen, since the steps read
     * TutorialScreen.instance.
     */
    private void openFromSettings() throws Exception {
        tap(image("btSetting"));
        waitFor("settings", 3, text("How to play"));
        tap(text("How to play"));
        waitUntil("the tutorial", 5, () -> TutorialScreen.tutorialRunning && TutorialScreen.instance != null);
    }

    @Test
    void theTutorialPlaysThroughAndHandsBackToTheMenu() throws Exception {
        openFromSettings();
        // At most 80 steps 1.2 seconds apart while the tutorial runs; each step checks that no
        // card actor sits twice in the player's hand, comparing by identity, then touches what
        // whatToTap finds or else the tutorial mask.
        for (int step = 0; step < 80 && gl(() -> TutorialScreen.tutorialRunning); step++) {
            pause(1.2f);
            assertFalse(gl(() -> {
                com.badlogic.gdx.utils.Array<ButtonActor> held = TutorialScreen.instance.hands[0].controller.cards;
                for (ButtonActor card : held)
                    if (held.indexOf(card, true) != held.lastIndexOf(card, true))
                        return true;
                return false;
            }), "a card held twice");
            Actor next = whatToTap();
            if (next == null)
                next = find(image("tutorial_mask"));
            if (next != null)
                touch(next);
        }
        waitUntil("back on the menu", 10, () -> BaseDialog.getTopDialog() instanceof MenuScreen);
        assertFalse(TutorialScreen.tutorialRunning);
    }

    /** What the tutorial asks for: a call button, a colour, a raised card, the Draw button. */
    private Actor whatToTap() throws Exception {
        List<Actor> shown = shown();
        Actor found = null;
        for (Actor a : shown)
            if ((image("btUno").test(a) || image("btCatchUno").test(a)) && a.isTouchable())
                return a;
        for (Actor a : shown)
            if (a.getParent() instanceof PickMenu.PickButton && a.getListeners().size > 0 && a.isTouchable())
                return a;
        // Call and colour buttons return on the first match, but this loop keeps going, so the
        // last enabled ButtonActor shown wins; only when there is none is Draw cards looked for.
        for (Actor a : shown)
            if (a instanceof ButtonActor && a.getTouchable() == Touchable.enabled)
                found = a;
        if (found != null)
            return found;
        return find(text("Draw cards"));
    }

    @Test
    void theTutorialCanBeSkippedFromItsSettings() throws Exception {
        openFromSettings();
        tap(image("btSetting"));
        waitFor("tutorial settings", 3, text("Skip Tutorial"));
        tap(text("Skip Tutorial"));
        waitUntil("back on the menu", 5, () -> BaseDialog.getTopDialog() instanceof MenuScreen && !TutorialScreen.tutorialRunning);
    }
}
