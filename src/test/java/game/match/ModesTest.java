/*
 * Plays two-seat matches in the spin, attack and flip modes. It first starts and quits a match of
 * the mode, then resumes it through resumeIn with chosen cards, so each test controls the hands.
 * Spin tests either let the wheel turn freely or force a prize. To force one, they clear the
 * wheel's actions, select the theme and call showReward directly. The class adds 20000 to the
 * balance once, and after each test it quits any match still on top.
 */
package game.match;

import static app.MatchPlayer.*;
import static app.Player.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;

import app.GameWindow;
import app.game.PlayerProfile;
import app.game.core.save.SaveData;
import app.game.match.ChallengeStage;
import app.game.popup.GameState;
import app.screens.game.GameScreen;
import app.strings.Messages;
import app.ui.spin.ButtonActor;
import app.ui.spin.SpinWheelPanel;
import app.ui.spin.TableScreen;
import app.util.BaseDialog;
import app.util.Prefs;
import game.cards.ThemeHolder;

/** The spin, flip and attack modes, each in a match of two. */
class ModesTest {
    static final int RED = 3;

    @BeforeAll
    static void menu() throws Exception {
        GameWindow.toMenu();
        Prefs.putBoolean("isFirstGame_Tutorial", false);
        glRun(() -> PlayerProfile.addBalance(20000)); // the stakes of the matches these tests start
    }

    @AfterEach
    void leave() throws Exception {
        // Only a match that is still on top is quit, so a test that already left is not quit
        // twice.
        if (gl(() -> BaseDialog.getTopDialog() instanceof GameScreen))
            quitMatch();
    }

    /** Starts a match of the mode and leaves it, so that the program keeps one to resume. */
    private static void keepAMatch(GameState.Mode mode) throws Exception {
        chooseMode(false, mode.ordinal());
        newMatch(2);
        waitForMyTurn();
        // chooseMode takes the mode's ordinal, so this checks the match really runs that mode.
        assertEquals(mode, GameState.currentMode);
        quitMatch();
    }

    /** The player plays the first card of the hand, the bot answers with a spin card, and the player spins. */
    private static void spinMyWheel(String... hand) throws Exception {
        keepAMatch(GameState.Mode.spin);
        // hand[0] must be playable on the pile for the tap below to bring the wheel.
        resumeIn(GameState.Mode.spin, "red_5_0", RED, hand, new String[]{"red_2_spin", "green_3_0", "green_4_0"});
        tap(card(hand[0]));
        waitFor("the wheel", 20, text("Spin"));
        tap(text("Spin"));
    }

    @Test
    void aSpinCardLetsTheNextPlayerSpinTheWheelForAPrize() throws Exception {
        spinMyWheel("red_1_0", "blue_1_0", "blue_2_0");
        List<String> prizes = Arrays.asList(Messages.discardYellow.toString(), Messages.discardSameNumber.toString(),
                Messages.drawUntilBlue.toString(), Messages.discardGreen.toString(), Messages.showAllCards.toString(),
                Messages.spinnerDrawFour.toString(), Messages.chooseTwoCards.toString(),
                Messages.selectExchangePlayer.toString(), Messages.drawUntilRed.toString());
        // Any of the nine prize texts counts, since here the wheel turns freely.
        waitFor("the prize", 15, a -> a instanceof Label && prizes.contains(((Label) a).getText().toString()));
    }

    /** Seat 0 plays a spin card, and the bot's wheel, once it turns, lands on the prize. */
    private static void aBotSpins(ThemeHolder.ThemeType prize, String... hand) throws Exception {
        keepAMatch(GameState.Mode.spin);
        resumeIn(GameState.Mode.spin, "red_5_0", RED, new String[]{"red_2_spin", "blue_1_0", "blue_2_0"}, hand);
        tap(card("red_2_spin"));
        // Waits until the wheel has an action, that is until it has started turning, before its
        // outcome is replaced.
        waitUntil("the bot's wheel", 20, () -> SpinWheelPanel.instance.wheel.hasActions());
        glRun(() -> {
            // Clearing the actions stops the turn, so the wheel's own outcome never lands.
            // selectTheme takes the prize's ordinal, and showReward then plays it as the result.
            SpinWheelPanel.instance.wheel.clearActions();
            SpinWheelPanel.instance.wheelState.selectTheme(prize.ordinal());
            SpinWheelPanel.instance.showReward();
        });
        waitForMyTurn();
    }

    @Test
    void aBotWhoseWheelSaysDiscardAllButTwoKeepsTwoAndPassesTheTurn() throws Exception {
        aBotSpins(ThemeHolder.ThemeType.bohetbaichualai2la, "green_1_0", "green_3_0", "green_4_0", "green_6_0", "green_7_0");
        // Of the five cards given to seat 1, exactly two must be left.
        assertEquals(2, held(1));
    }

    @Test
    void aBotWhoseWheelSaysDiscardSameNumberDiscardsEachCardOfTheValueItHoldsThrice() throws Exception {
        aBotSpins(ThemeHolder.ThemeType.chon1sodebo, "blue_3_0", "green_1_0", "green_3_0", "yellow_3_0", "yellow_5_0");
        // The labels are sorted, so the check doesn't depend on hand order. The three cards of the
        // value held thrice go, and the other two stay.
        assertEquals("[green_1_0, yellow_5_0]", gl(() -> {
            Array<String> kept = new Array<>();
            for (ButtonActor card : BattleScreen.cards.get(1).controller.cards)
                kept.add(card.cardData.label);
            kept.sort();
            return kept.toString();
        }));
    }

    /** As spinMyWheel, and the wheel, once it turns, lands on the prize. */
    private static void iSpin(ThemeHolder.ThemeType prize, String... hand) throws Exception {
        spinMyWheel(hand);
        waitUntil("the wheel turning", 5, () -> SpinWheelPanel.instance.wheel.hasActions());
        glRun(() -> {
            SpinWheelPanel.instance.wheel.clearActions();
            SpinWheelPanel.instance.wheelState.selectTheme(prize.ordinal());
            SpinWheelPanel.instance.showReward();
        });
        pause(4); // the prize shows for three seconds before it is taken
    }

    /** None of these cards is left in the player's hand, and the bot has the turn. */
    private static void discardedAndPassed(String... cards) throws Exception {
        // The turn passing is read from SaveData.coins reaching 1.
        waitUntil("the bot's turn", 15, () -> SaveData.coins == 1);
        for (String label : cards)
            assertNull(card(label), label);
    }

    @Test
    void myWheelSayingDiscardSameNumberDiscardsEachCardOfTheTappedValueAndPassesTheTurn() throws Exception {
        iSpin(ThemeHolder.ThemeType.chon1sodebo, "red_1_0", "blue_9_0", "red_9_0", "blue_8_0", "green_6_0");
        ButtonActor nine = card("red_9_0");
        // The chosen card can be tapped only once it is touchable.
        waitUntil("the cards to choose from", 10, nine::isTouchable);
        tap(nine);
        discardedAndPassed("blue_9_0", "red_9_0");
    }

    @Test
    void myWheelSayingDiscardAllGreenDiscardsEachGreenAndPassesTheTurn() throws Exception {
        iSpin(ThemeHolder.ThemeType.bohetlamauxanhla, "red_1_0", "green_6_0", "green_8_0", "blue_8_0", "blue_9_0");
        discardedAndPassed("green_6_0", "green_8_0");
    }

    @Test
    void myWheelSayingDiscardAllYellowDiscardsEachYellowAndPassesTheTurn() throws Exception {
        iSpin(ThemeHolder.ThemeType.bohetlamauvang, "red_1_0", "yellow_6_0", "yellow_8_0", "blue_8_0", "blue_9_0");
        discardedAndPassed("yellow_6_0", "yellow_8_0");
    }

    @Test
    void aPrizeLeftByQuittingIsNotTakenInTheNextMatch() throws Exception {
        iSpin(ThemeHolder.ThemeType.bohetbaichualai2la, "red_1_0", "blue_8_0", "blue_9_0", "green_6_0", "green_8_0");
        ButtonActor eight = card("blue_8_0");
        waitUntil("the cards to choose from", 10, eight::isTouchable);
        quitMatch();
        chooseMode(false, GameState.Mode.normal.ordinal());
        newMatch(2);
        // The card raisedCard returns must reach the pile when tapped, showing that the new match
        // carried over no choice from the quit prize.
        ButtonActor raised = raisedCard();
        tap(raised);
        waitUntil("the card on the pile", 5, () -> BattleScreen.instance.activeRoundView == raised);
    }

    @Test
    void anAttackTimesTwoMakesTheNextPlayerPressTheLauncherTwice() throws Exception {
        keepAMatch(GameState.Mode.attack);
        resumeIn(GameState.Mode.attack, "red_5_0", RED, new String[]{"red_x2_0", "blue_1_0", "blue_2_0"},
                new String[]{"green_1_0", "green_2_0", "green_3_0"});
        tap(card("red_x2_0"));
        String twice = Messages.pressLauncherTimes.toString().replace("{N}", "2"); // each press deals a random count
        waitFor("the launcher twice", 15, a -> a instanceof Label && ((Label) a).getText().toString().endsWith(twice));
        waitForMyTurn(); // the presses dealt, the turn comes round again
    }

    @Test
    void aFlipCardTurnsTheTableOver() throws Exception {
        chooseMode(false, GameState.Mode.flip.ordinal());
        newMatch(2);
        waitForMyTurn();
        assertTrue(GameState.isFlip());
        waitFor("the draw button", 5, text("Draw cards"));
        tap(text("Draw cards"));
        pause(2);
        if (sees(text("Pass"))) // a card that can't be played passes by itself
            tap(text("Pass"));
        glRun(() -> {
            int given = 0;
            // A copy is walked because cards are removed from the deck inside the loop. Non-flip
            // cards are skipped without counting. For flip cards, given++ == 4 lets the first four
            // through and skips every one after.
            for (ButtonActor card : new Array<>(TableScreen.instance.listCard)) { // the flip cards of the side shown
                if (!card.cardData.isLightFlip() || given++ == 4)
                    continue;
                // Each card leaves the deck, joins the shown group, becomes visible and enters the
                // player's hand face up. arrangeCards then lays the hand out once.
                TableScreen.instance.removeFromDeck(card);
                TableScreen.instance.groupCardOut.addActor(card);
                card.setVisible(true);
                ChallengeStage.instance.controller.addToHand(card);
                card.showFace(true, false);
            }
            ChallengeStage.instance.controller.arrangeCards();
        });
        ButtonActor flip = null;
        // Up to 15 turns. When no flip card in hand is touchable, act is called and the next turn
        // is tried.
        for (int turn = 0; turn < 15 && flip == null; turn++) { // a drawn penalty or the other side may hold it back
            waitForMyTurn();
            flip = gl(() -> {
                for (ButtonActor card : ChallengeStage.instance.controller.cards)
                    if (card.cardData.isLightFlip() && card.getTouchable() == com.badlogic.gdx.scenes.scene2d.Touchable.enabled)
                        return card;
                return null;
            });
            if (flip == null)
                act();
        }
        // The side is read just before the tap, and the wait is for it to change, whichever side
        // it was.
        boolean dark = gl(() -> BattleScreen.instance.replaying); // a bot may have flipped already
        tap(flip);
        waitUntil("the other side", 10, () -> BattleScreen.instance.replaying != dark);

        quitMatch(); // the next match of another mode plays the cards' own sides
        glRun(() -> SaveData.setEnabledFor(GameState.Mode.normal, false));
        chooseMode(false, GameState.Mode.normal.ordinal());
        newMatch(2);
        waitForMyTurn();
        // buildLabel must give back baseName for every card in the new match's hand.
        for (ButtonActor card : gl(() -> new Array<>(ChallengeStage.instance.controller.cards)))
            assertEquals(card.cardData.baseName, card.cardData.buildLabel());
    }
}
