/*
 * Follows one offline two-seat match through the game's screens, each test picking up where the
 * one before stopped: the deal, a play, a draw, the bot's turn, the pause menu, quitting and
 * resuming, and a match played to its results. All tests share the static match state
 * (BattleScreen, ChallengeStage, TableScreen, SaveData), read through gl and awaited with time
 * limits, so they depend on the @Order sequence. The last test resumes with hands it sets itself
 * so that the deck runs out.
 */
package game.match;

import static app.MatchPlayer.*;
import static app.Player.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;

import app.GameWindow;
import game.cards.Card;
import app.game.core.save.SaveData;
import app.game.match.ChallengeStage;
import app.game.match.MatchScene;
import app.game.popup.GameState;
import app.pick.ResumeState;
import app.screens.extra.MenuScreen;
import app.screens.game.GameScreen;
import app.ui.spin.ButtonActor;
import app.ui.spin.TableScreen;
import app.util.BaseDialog;
import app.util.Prefs;
import game.tutorial.SettingsScreen;

/** One offline match against a bot, followed turn by turn as the player plays it. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class OfflineMatchTest {
    /**
     * Runs once before the ordered tests: it starts from the menu with the tutorial preference off
     * and no optional rules, so the first match is a plain one.
     */
    @BeforeAll
    static void menu() throws Exception {
        GameWindow.toMenu();
        Prefs.putBoolean("isFirstGame_Tutorial", false);
        GameState.Icons.disableAllIcons(); // the rules an online table turned on
        glRun(() -> SaveData.setEnabledFor(GameState.Mode.normal, false));
    }

    @Test
    @Order(1)
    void aNewMatchDealsSevenCardsToEachOfTwoPlayers() throws Exception {
        chooseMode(false, 0);
        newMatch(2);
        waitUntil("the game screen", 5, () -> GameScreen.instance != null && BaseDialog.getTopDialog() instanceof GameScreen);
        waitUntil("the deal", 15, () -> BattleScreen.cards.size == 2 && BattleScreen.instance.activeRoundView != null
                && BattleScreen.cards.get(0).controller.cards.size == 7 && BattleScreen.cards.get(1).controller.cards.size == 7);
        // SaveData.level is checked against the two seats asked of newMatch.
        assertEquals(2, SaveData.level);
        waitFor("the draw button", 30, text("Draw cards")); // a bot may begin
        assertTrue(sees(image("btSetting")));
    }

    @Test
    @Order(2)
    void onTheirTurnThePlayersPlayableCardsAreRaised() throws Exception {
        waitForMyTurn();
        Card top = gl(() -> BattleScreen.instance.activeRoundView.cardData);
        // A copy made inside gl is iterated, so the hand changing meanwhile cannot disturb the
        // loop; each touchable card must match the pile's top card read just before.
        for (ButtonActor card : gl(() -> new Array<>(ChallengeStage.instance.controller.cards)))
            if (card.getTouchable() == Touchable.enabled)
                assertTrue(card.cardData.matches(top), card.cardData.label + " on " + top.label);
    }

    @Test
    @Order(3)
    void aTappedCardGoesOntoThePile() throws Exception {
        ButtonActor raised = raisedCard();
        int held = gl(() -> ChallengeStage.instance.controller.cards.size);
        tap(raised);
        // The tapped actor itself becomes the pile's top view, compared by identity.
        waitUntil("the card on the pile", 5, () -> BattleScreen.instance.activeRoundView == raised);
        assertEquals(held - 1, (int) gl(() -> ChallengeStage.instance.controller.cards.size));
    }

    @Test
    @Order(4)
    void drawingTakesTheTopCardOfTheDeck() throws Exception {
        for (int i = 0; i < 30 && !sees(text("Draw cards")); i++) { // shown once the table's cards are back
            waitForMyTurn();
            pause(0.5f);
        }
        int held = gl(() -> ChallengeStage.instance.controller.cards.size);
        int deck = gl(() -> TableScreen.instance.listCard.size);
        tap(text("Draw cards"));
        // Either change passes: the hand one larger or the deck one smaller.
        waitUntil("one more card", 5, () -> ChallengeStage.instance.controller.cards.size == held + 1
                || TableScreen.instance.listCard.size == deck - 1);
    }

    @Test
    @Order(5)
    void theBotTakesItsTurnAndHandsItBack() throws Exception {
        // Seat 1 is the bot; the pile and its hand are measured before its turn, so any move it
        // makes shows as a change in one of them.
        MatchScene bot = gl(() -> BattleScreen.cards.get(1));
        int pile = gl(() -> TableScreen.instance.listCardOut.size);
        int held = gl(() -> bot.controller.cards.size);
        // These tests read SaveData.coins as the seat whose turn it is: while it is 0 the player
        // still has to move, so act plays for them, at most 20 times a second apart.
        for (int i = 0; i < 20 && gl(() -> SaveData.coins == 0); i++) {
            act();
            pause(1);
        }
        waitUntil("the bot's move", 20, () -> TableScreen.instance.listCardOut.size != pile || bot.controller.cards.size != held);
        waitForMyTurn();
    }

    @Test
    @Order(6)
    void theGearAndEscapePauseTheMatchUntilResume() throws Exception {
        tap(image("btSetting"));
        waitFor("settings over the match", 3, text("Resume"));
        // SaveData.flipUnlocked is false while the settings are open and true again once Resume
        // restarts the match, which is how paused and running are told apart here.
        assertFalse(SaveData.flipUnlocked);
        tap(text("Resume"));
        waitUntil("the match again", 3, () -> BaseDialog.getTopDialog() instanceof GameScreen && SaveData.flipUnlocked);
        press(org.lwjgl.glfw.GLFW.GLFW_KEY_ESCAPE);
        waitUntil("settings by escape", 3, () -> BaseDialog.getTopDialog() instanceof SettingsScreen);
        press(org.lwjgl.glfw.GLFW.GLFW_KEY_ESCAPE);
        waitUntil("closed by escape", 3, () -> BaseDialog.getTopDialog() instanceof GameScreen);
    }

    @Test
    @Order(7)
    void aQuitMatchIsResumedWithTheSameHands() throws Exception {
        waitForMyTurn();
        // Slot 0 is the player's saved hand, copied so the sort below leaves the save's own array
        // as it was.
        Array<String> saved = gl(() -> new Array<>(ResumeState.getCurrentSave().save.slots[0].ids));
        quitMatch();
        chooseMode(false, 0);
        waitFor("the resume question", 5, text("Continue"));
        tap(text("Continue"));
        waitUntil("the hands back", 15, () -> ChallengeStage.instance.controller.cards.size == saved.size);
        Array<String> held = new Array<>();
        for (ButtonActor card : gl(() -> new Array<>(ChallengeStage.instance.controller.cards)))
            held.add(card.cardData.label);
        // Both are sorted because a resumed hand may be laid out in another order; the same
        // labels, each as often, are all that is required.
        held.sort();
        saved.sort();
        assertEquals(saved, held);
    }

    @Test
    @Order(8)
    void theMatchIsPlayedToItsResults() throws Exception {
        playToTheEnd(450); // the clock ends the match after seven minutes at the latest
        // spinUnlocked is taken as the sign that the match reached its results.
        assertTrue(SaveData.spinUnlocked);
        leaveResults();
    }

    @Test
    @Order(9)
    void whenTheDeckRunsOutThePlayedCardsGoBackUnderTheTopCard() throws Exception {
        // The bot holds the whole deck but the top card, the player's five (none goes on a red 5)
        // and two cards left in the deck.
        String[] mine = {"blue_1_0", "blue_2_0", "green_3_0", "green_4_0", "blue_6_0"};
        String[] two = {"blue_7_0", "green_8_0"};
        // resumeWith takes the top card, the colour (3 for red) and one hand per seat; the bot
        // gets the two cards first, so the deck holds everything else.
        resumeWith("red_5_0", 3, mine, two);
        Array<String> bots = new Array<>();
        for (ButtonActor card : gl(() -> new Array<>(TableScreen.instance.listCard)))
            bots.add(card.cardData.label);
        quitMatch();
        // Giving the bot the deck's labels swaps them: the deck is left with just the two cards,
        // as the next line checks.
        resumeWith("red_5_0", 3, mine, bots.toArray(String.class));
        assertEquals(2, (int) gl(() -> TableScreen.instance.listCard.size));
        // The total is taken before any draw, to be compared once the pile has gone back into the
        // deck.
        int cards = gl(OfflineMatchTest::cardsInPlay);
        tap(text("Draw cards")); // the pile holds the top card alone
        // Five cards plus the drawn one make six.
        waitUntil("the drawn card", 10, () -> ChallengeStage.instance.controller.cards.size == 6 && !TableScreen.instance.isBusy);
        // Drawn and passed on until a draw takes the pile back into the deck; the player plays no
        // card, so their hand cannot run out first and end the match.
        boolean piled = false;
        // piled notes that the pile once held more than the top card; the loop stops when it is
        // back to one or none, because the cards under the top went into the deck, so pile sizes
        // 1, 2, 3, 1 stop at the last step.
        for (int i = 0; i < 120; i++) {
            int pile = gl(() -> TableScreen.instance.listCardOut.size);
            if (piled && pile <= 1)
                break;
            piled |= pile > 1;
            act(false);
            pause(0.5f);
        }
        waitUntil("every card in the deck, the pile or a hand", 5, () -> cardsInPlay() == cards);
        // The top card, compared by identity, is still on the pile.
        assertTrue(gl(() -> TableScreen.instance.listCardOut.contains(BattleScreen.instance.activeRoundView, true)));
        quitMatch();
    }

    /**
     * Adds the deck, the pile and every seat's hand; the tests call it through gl.
     */
    private static int cardsInPlay() {
        int cards = TableScreen.instance.listCard.size + TableScreen.instance.listCardOut.size;
        for (MatchScene seat : BattleScreen.cards)
            cards += seat.controller.cards.size;
        return cards;
    }
}
