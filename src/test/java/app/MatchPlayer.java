/*
 * Drives a match through the user interface as a player would, using the static helpers imported
 * from Player to find actors, tap them and wait. chooseMode and newMatch get from the menu into a
 * match. act takes one action by a fixed priority, and playToTheEnd repeats it. resumeIn writes
 * chosen hands into ResumeState's save and then takes the menu's Continue path, so a test can
 * start from known cards.
 */
package app;

import static app.Player.*;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.util.List;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import com.badlogic.gdx.utils.Array;

import app.game.core.save.SaveData;
import app.game.match.ChallengeStage;
import app.game.popup.GameState;
import app.pick.PickMenu;
import app.pick.ResumeState;
import app.ui.spin.TableScreen;
import game.match.BattleScreen;
import app.screens.extra.MenuScreen;
import app.screens.game.EndGameScreen;
import app.screens.game.PopupChallenge;
import app.ui.spin.ButtonActor;
import app.util.BaseDialog;
import game.typeselect.TypeGameScreen;

/** A player at the table: starts matches from the menu and takes their turns. */
public final class MatchPlayer {

    /** From the menu: Offline (or Online), the arrows to the mode (0 normal, 1 spin, 2 flip, 3 attack), Choose. */
    public static void chooseMode(boolean online, int mode) throws Exception {
        touch(find(image(online ? "menu_btOnline" : "menu_btOffline"))); // in its middle
        waitUntil("the game types", 3, () -> BaseDialog.getTopDialog() instanceof TypeGameScreen);
        TypeGameScreen types = gl(() -> (TypeGameScreen) BaseDialog.getTopDialog());
        // currentType counts from 1, so mode 0 (normal) means type 1. Each pass moves one step and
        // then waits 1.5 s for the slide.
        while (gl(() -> types.currentType) != mode + 1) {
            // For example, with type 3 showing and mode 0 wanted, the target is 1, so left is true
            // and only the arrow with a negative scaleX is tapped.
            boolean left = gl(() -> types.currentType) > mode + 1;
            pause(0.2f);
            for (Actor a : shown())
                if (image("arrow_mode").test(a) && (a.getScaleX() < 0) == left)
                    tap(a);
            pause(1.5f);
        }
        tap(text("Choose"));
    }

    /** The match setup (after New match where a kept one is offered): the number of players, then New match. */
    public static void newMatch(int players) throws Exception {
        // Either the setup shows directly or a kept match is offered first.
        waitFor("the setup", 5, a -> text("CUSTOMIZE").test(a) || text("Continue").test(a));
        if (sees(text("Continue"))) { // a kept match, given up for the new one
            pause(1);
            tap(text("New match"));
            waitFor("the setup", 5, text("CUSTOMIZE"));
        }
        pause(1);
        // Touches every actor showing the image for this count, for example "mode_txt4" for four
        // players.
        for (Actor a : shown())
            if (image("mode_txt" + players).test(a))
                touch(a);
        tap(text("New match"));
    }

    /** One thing a player would do now, if anything is asked of them. */
    public static boolean act() throws Exception {
        return act(true);
    }

    /** As act(), but with play unset the player draws or passes instead of playing a raised card. */
    public static boolean act(boolean play) throws Exception {
        // One snapshot of the shown actors serves every check below, in a fixed priority order: a
        // challenge answer, then the special buttons, then a pick button, then a playable card,
        // and last Spin, Draw cards or Pass.
        List<Actor> shown = shown();
        for (Actor a : shown)
            if (a instanceof Label && a.getParent() != null && isIn(a, PopupChallenge.class) && ((Label) a).getText().length() > 0
                    && a.getParent().getListeners().size > 0) {
                // A challenge answer is a non-empty label inside a PopupChallenge whose parent
                // listens. It is tapped directly, so a failed tap throws instead of returning
                // false.
                tap(a);
                return true;
            }
        // Requiring listeners skips a button that is shown but inactive.
        for (Actor a : shown)
            if ((image("btUno").test(a) || image("btCatchUno").test(a) || image("btHighFive").test(a)
                    || image("btChangeCard").test(a) || image("target_icon").test(a)) && a.getListeners().size > 0)
                return tapped(a);
        for (Actor a : shown)
            if (a.getParent() instanceof PickMenu.PickButton && a.getListeners().size > 0 && a.isTouchable())
                return tapped(a);
        // The first enabled card in the snapshot is played. With play unset, this step is skipped.
        for (Actor a : shown)
            if (play && a instanceof ButtonActor && a.getTouchable() == Touchable.enabled)
                return tapped(a);
        // The array order sets the priority: Spin before Draw cards before Pass.
        for (String button : new String[]{"Spin", "Draw cards", "Pass"})
            for (Actor a : shown)
                if (text(button).test(a))
                    return tapped(a);
        // False means nothing on screen asked for an action.
        return false;
    }

    /**
     * Turns an AssertionError or ExecutionException from tap into false, so act's caller can
     * simply try again later.
     */
    private static boolean tapped(Actor a) throws Exception {
        try {
            tap(a);
            return true;
        } catch (AssertionError | java.util.concurrent.ExecutionException covered) {
            return false;
        }
    }

    /**
     * The walk starts at a itself, so an actor of the given type counts as inside itself.
     */
    private static boolean isIn(Actor a, Class<?> type) {
        for (Actor p = a; p != null; p = p.getParent())
            if (type.isInstance(p))
                return true;
        return false;
    }

    /** Plays on until the results show, then goes back to the menu. */
    public static void playToTheEnd(float seconds) throws Exception {
        // The deadline is in milliseconds; for example, 120 seconds gives now plus 120000.
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        while (System.currentTimeMillis() < end && !gl(() -> BaseDialog.getTopDialog() instanceof EndGameScreen)) {
            act();
            pause(0.8f);
        }
        // Reached either on the results or at the deadline. In the second case this waits up to 10
        // s more and then fails.
        waitUntil("the results", 10, () -> BaseDialog.getTopDialog() instanceof EndGameScreen);
    }

    /** Waits until seat 0 may play and nothing moves on the table. */
    public static void waitForMyTurn() throws Exception {
        // Polls for up to 40 s. All three conditions must hold at once: SaveData.coins at 0, the
        // stage's turnEnded set, and the table not busy.
        waitUntil("the player's turn", 40, () -> SaveData.coins == 0 && ChallengeStage.instance.turnEnded
                && !TableScreen.instance.isBusy);
        // Waits at most 30 × 0.1 s = 3 s for a turn button, and goes on without failing if none
        // appears.
        for (int i = 0; i < 30 && !sees(a -> text("Draw cards").test(a) || text("Pass").test(a) || text("Spin").test(a)); i++)
            pause(0.1f); // the buttons and the playable cards come once the table's cards are back
        pause(0.5f);
    }

    /** The gear, Quit and the answer that leaves: back on the menu, an offline match kept for Continue. */
    public static void quitMatch() throws Exception {
        tap(image("btSetting"));
        waitFor("the match settings", 3, text("Quit"));
        tap(text("Quit"));
        waitFor("the question", 3, text("BACK TO MENU?"));
        // The answer that leaves is labelled Menu when that text is shown, and Quit otherwise.
        tap(text(sees(text("Menu")) ? "Menu" : "Quit"));
        waitUntil("the menu", 5, () -> BaseDialog.getTopDialog() instanceof MenuScreen);
    }

    /**
     * From the menu, lets the program resume the kept offline match as if it had been left with
     * these cards: the top card, the colour to play and each seat's hand, seat 0's first, with
     * seat 0 to play.
     */
    public static void resumeWith(String top, int color, String[]... hands) throws Exception {
        resumeIn(GameState.Mode.normal, top, color, hands);
    }

    /** As resumeWith, in a mode with a kept match; the seats keep the names of a normal one. */
    public static void resumeIn(GameState.Mode mode, String top, int color, String[]... hands) throws Exception {
        glRun(() -> {
            // Only spin has its own save; every other mode writes into the normal save.
            ResumeState.SaveState save = (mode == GameState.Mode.spin ? ResumeState.instance.spinSave : ResumeState.instance.normalSave).save;
            // The seat count comes from the number of hands; for example, three hands set 3.
            save.stageIndex = hands.length;
            save.lives = 0;
            save.pickName = top;
            save.lastIndex = color;
            save.flipped = false;
            for (int seat = 0; seat < hands.length; seat++) {
                // Each listed seat gets its hand replaced. Seats past hands.length keep whatever
                // ids the save already held.
                save.slots[seat].ids = new Array<>(hands[seat]);
                // A seat without labels borrows them from the normal save, which is why the seats
                // keep a normal match's names.
                if (save.slots[seat].labelA == null) {
                    save.slots[seat].labelA = ResumeState.instance.normalSave.save.slots[seat].labelA;
                    save.slots[seat].labelB = ResumeState.instance.normalSave.save.slots[seat].labelB;
                }
            }
            // Marks the kept match as present for this mode, so the menu offers Continue.
            SaveData.setEnabledFor(mode, true);
            if (mode == GameState.Mode.spin) // no wheel to spin left from the kept match
                app.ui.spin.SpinWheelPanel.instance.setCanSpin(false);
        });
        // The enum's ordinal is used as the menu index, so GameState.Mode must list its modes in
        // the arrows' order.
        chooseMode(false, mode.ordinal());
        waitFor("the resume question", 5, text("Continue"));
        tap(text("Continue"));
        // The deal counts as done once seat 0 holds exactly as many cards as its given hand,
        // within 15 s.
        waitUntil("the hands dealt", 15, () -> ChallengeStage.instance.controller.cards.size == hands[0].length);
        waitForMyTurn();
    }

    /** A raised number card of the player's, drawing or passing on their turns until one is raised. */
    public static ButtonActor raisedCard() throws Exception {
        for (int turn = 0; turn < 12; turn++) {
            waitForMyTurn();
            ButtonActor raised = null;
            // The loop does not stop at a match, so the last raised number card in the snapshot is
            // the one returned.
            for (Actor a : shown())
                if (a instanceof ButtonActor && a.getTouchable() == Touchable.enabled && ((ButtonActor) a).cardData.isNormal())
                    raised = (ButtonActor) a;
            if (raised != null)
                return raised;
            waitFor("the draw or pass button", 5, a -> text("Pass").test(a) || text("Draw cards").test(a));
            // Pass is preferred whenever it shows; otherwise the player draws.
            tap(text(sees(text("Pass")) ? "Pass" : "Draw cards"));
            pause(2);
        }
        // fail always throws, and its generic return type only satisfies the compiler here.
        return fail("no card to play in twelve turns");
    }

    /** The card of the player's hand with this label. */
    public static ButtonActor card(String label) throws Exception {
        // Matches by exact label and gives null when no card in seat 0's hand has it.
        return gl(() -> {
            for (ButtonActor card : ChallengeStage.instance.controller.cards)
                if (card.cardData.label.equals(label))
                    return card;
            return null;
        });
    }

    /** The number of cards a seat holds. */
    public static int held(int seat) throws Exception {
        // BattleScreen.cards is indexed by seat number.
        return gl(() -> BattleScreen.cards.get(seat).controller.cards.size);
    }

    public static void leaveResults() throws Exception {
        waitFor("the results' buttons", 20, a -> text("Menu").test(a) || text("Continue").test(a));
        if (sees(text("Continue"))) {
            // Passes when the label's bottom centre lies within 1 unit of the box's horizontal
            // centre and below the box's centre.
            assertTrue(gl(() -> { // the x5 line shows under the end box
                // The point taken is the middle of the label's bottom edge, in stage coordinates.
                Vector2 line = EndGameScreen.instance.rewardLabel.localToStageCoordinates(new Vector2(EndGameScreen.instance.rewardLabel.getWidth() / 2, 0));
                // The point taken is the centre of the end box, in stage coordinates.
                Vector2 box = EndGameScreen.instance.endBox.localToStageCoordinates(new Vector2(EndGameScreen.instance.endBox.getWidth() / 2, EndGameScreen.instance.endBox.getHeight() / 2));
                return Math.abs(line.x - box.x) < 1 && line.y < box.y;
            }), "the x5 line under the end box");
            tap(text("Continue"));
            waitFor("the results' Menu button", 10, text("Menu"));
        }
        // Reached either straight from the results or after Continue has brought up the Menu
        // button.
        tap(text("Menu"));
        waitUntil("back on the menu", 5, () -> BaseDialog.getTopDialog() instanceof MenuScreen);
    }
}
