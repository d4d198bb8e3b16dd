/*
 * Checks one card effect per test by resuming a match with a pile top, a colour and hands the test
 * sets, playing one card and then waiting for hand sizes, the turn or the balance to show the
 * effect. The match opened and quit once before all tests leaves one to resume. Each test starts
 * with every optional rule off and turns on only the one it needs, and a match still on screen
 * afterwards is quit.
 */
package game.match;

import static app.MatchPlayer.*;
import static app.Player.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import app.GameWindow;
import app.game.PlayerProfile;
import app.game.match.ChallengeStage;
import app.screens.game.EndGameScreen;
import app.game.core.save.SaveData;
import app.game.popup.GameState;
import app.pick.PickMenu;
import app.pick.SpinCircle;
import app.screens.game.GameScreen;
import app.util.BaseDialog;
import app.util.Prefs;

/**
 * The cards' effects in an offline match of two, each from a hand the program resumes: seat 0 is
 * the player, seat 1 the bot, and red (3) is the colour to play on a red 5.
 */
class SpecialCardsTest {
    /**
     * The colour number resumeWith takes for red, matching the red 5 every test puts on top.
     */
    static final int RED = 3;

    /**
     * Opens a three-seat match and quits it on the player's turn, so the tests have a match to
     * resume.
     */
    @BeforeAll
    static void aMatchToResume() throws Exception {
        GameWindow.toMenu();
        Prefs.putBoolean("isFirstGame_Tutorial", false);
        chooseMode(false, 0);
        newMatch(3);
        waitForMyTurn();
        quitMatch();
    }

    @BeforeEach
    void noRules() {
        GameState.Icons.disableAllIcons();
    }

    /**
     * Tests that end on the results screen leave it themselves, so only a match still on top needs
     * quitting here.
     */
    @AfterEach
    void leave() throws Exception {
        if (gl(() -> BaseDialog.getTopDialog() instanceof GameScreen))
            quitMatch();
    }

    private static void rule(GameState.Icons.Icon icon) {
        GameState.Icons.setIcon(icon, true);
    }

    @Test
    void aSkipGivesTheTurnStraightBack() throws Exception {
        resumeWith("red_5_0", RED, new String[]{"red_skip_0", "blue_1_0", "blue_2_0"},
                new String[]{"green_1_0", "green_2_0", "green_3_0"});
        tap(card("red_skip_0"));
        waitForMyTurn();
        // The player went from three cards to two and the turn came back without the bot playing,
        // so the bot still holds three.
        assertEquals(2, held(0));
        assertEquals(3, held(1));
    }

    @Test
    void aReverseBetweenTwoActsAsASkip() throws Exception {
        resumeWith("red_5_0", RED, new String[]{"red_reverse_0", "blue_1_0", "blue_2_0"},
                new String[]{"green_1_0", "green_2_0", "green_3_0"});
        tap(card("red_reverse_0"));
        waitForMyTurn();
        // With two seats a reverse hands the turn straight back like a skip, so the counts are the
        // same: two and three.
        assertEquals(2, held(0));
        assertEquals(3, held(1));
    }

    @Test
    void aPlusTwoMakesTheNextPlayerDrawTwo() throws Exception {
        resumeWith("red_5_0", RED, new String[]{"red_plus2_0", "blue_1_0", "blue_2_0"},
                new String[]{"green_1_0", "green_2_0", "green_3_0"});
        tap(card("red_plus2_0"));
        // The bot's three cards plus two make five.
        waitUntil("the bot's two cards", 15, () -> BattleScreen.cards.get(1).controller.cards.size == 5);
    }

    @Test
    void aWildLetsThePlayerChooseTheColour() throws Exception {
        resumeWith("red_5_0", RED, new String[]{"changecolor_0", "blue_1_0", "blue_2_0"},
                new String[]{"green_1_0", "green_2_0", "green_3_0"});
        tap(card("changecolor_0"));
        waitUntil("the colours", 5, () -> PickMenu.getRightButton().isVisible());
        pause(1);
        tap(gl(() -> PickMenu.getRightButton()));
        // Tapping the picker's right button is expected to set SpinCircle.lastIndex to 1.
        waitUntil("the chosen colour", 5, () -> SpinCircle.instance.lastIndex == 1);
    }

    @Test
    void stackedPlusTwosAddUpForTheOneWhoCannotStack() throws Exception {
        rule(GameState.Icons.Icon.type_normal_icon_stack);
        resumeWith("red_5_0", RED, new String[]{"red_plus2_0", "blue_1_0", "blue_2_0"},
                new String[]{"blue_plus2_0", "green_1_0", "green_2_0"});
        tap(card("red_plus2_0"));
        // With stacking on, the bot answers with its blue +2 and the player, holding only blue
        // number cards, draws both: 2 left + 4 = 6, while the bot keeps 3 - 1 = 2.
        waitUntil("four cards", 15, () -> ChallengeStage.instance.controller.cards.size == 6);
        assertEquals(2, held(1));
    }

    @Test
    void aFailedChallengeOfAPlusFourCostsSix() throws Exception {
        rule(GameState.Icons.Icon.type_normal_icon_challenge);
        resumeWith("red_5_0", RED, new String[]{"red_2_0", "blue_1_0", "blue_2_0"},
                new String[]{"plus4_0", "green_1_0", "green_3_0"});
        tap(card("red_2_0"));
        waitFor("the challenge", 20, text("Yes +0"));
        tap(text("Yes +0"));
        // The bot holds no red card and no 2, so its +4 was allowed and the challenge fails: the
        // player's 2 cards plus 6 make 8.
        waitUntil("six cards", 20, () -> ChallengeStage.instance.controller.cards.size == 8);
    }

    @Test
    void aSevenTradesHands() throws Exception {
        rule(GameState.Icons.Icon.type_normal_icon_change_card);
        resumeWith("red_5_0", RED, new String[]{"red_7_changecard_0", "blue_1_0"},
                new String[]{"green_1_0", "green_2_0", "green_3_0"});
        tap(card("red_7_changecard_0"));
        // act is called once a second, at most ten times, until the bot's green_3_0 is in the
        // player's hand; the bot must then hold blue_1_0, the card the player kept.
        for (int i = 0; i < 10 && card("green_3_0") == null; i++) {
            act();
            pause(1);
        }
        assertNotNull(card("green_3_0"));
        assertTrue(gl(() -> BattleScreen.cards.get(1).controller.cards.select(c -> c.cardData.label.equals("blue_1_0")).iterator().hasNext()));
    }

    @Test
    void theLastToAHighFiveDrawsTwo() throws Exception {
        rule(GameState.Icons.Icon.type_normal_icon_high5);
        resumeWith("red_5_0", RED, new String[]{"red_5_highfive_0", "blue_1_0"},
                new String[]{"green_1_0", "green_2_0", "green_3_0"});
        tap(card("red_5_highfive_0"));
        waitFor("the high five button", 5, image("btHighFive"));
        // After the two-second pause the player is the last to tap, so 1 card + 2 = 3, while the
        // bot keeps its 3.
        pause(2);
        tap(image("btHighFive"));
        waitUntil("two cards for the player", 15, () -> ChallengeStage.instance.controller.cards.size == 3);
        assertEquals(3, held(1));
    }

    @Test
    void aDiscardTakesEveryCardOfItsColour() throws Exception {
        rule(GameState.Icons.Icon.type_normal_icon_discard);
        resumeWith("red_5_0", RED, new String[]{"red_discard_0", "red_1_0", "red_2_0", "blue_1_0"},
                new String[]{"green_1_0", "green_2_0", "green_3_0"});
        tap(card("red_discard_0"));
        // The discard takes the red 1 and red 2 with it: 4 cards less 3 leave the blue 1.
        waitUntil("one card left", 15, () -> ChallengeStage.instance.controller.cards.size == 1);
        assertNotNull(card("blue_1_0"));
    }

    @Test
    void aTornadoMakesTheNextPlayerDrawUntilTheColour() throws Exception {
        rule(GameState.Icons.Icon.type_normal_icon_tornado);
        resumeWith("red_5_0", RED, new String[]{"red_tornado_0", "blue_1_0", "blue_2_0"},
                new String[]{"green_1_0", "green_2_0"});
        tap(card("red_tornado_0"));
        waitForMyTurn();
        // The bot held only two greens, so after the tornado it must hold more than two.
        assertTrue(held(1) > 2);
    }

    @Test
    void aSkipTwoPassesOverTwoPlayers() throws Exception {
        rule(GameState.Icons.Icon.type_normal_icon_skip_x2);
        resumeWith("red_5_0", RED, new String[]{"red_skip2_0", "blue_1_0", "blue_2_0"},
                new String[]{"green_1_0", "green_2_0", "green_3_0"}, new String[]{"yellow_1_0", "yellow_2_0", "yellow_3_0"});
        tap(card("red_skip2_0"));
        waitForMyTurn();
        assertEquals(3, held(1));
        assertEquals(3, held(2));
    }

    @Test
    void theLastCardCalledInTimeIsKept() throws Exception {
        resumeWith("red_5_0", RED, new String[]{"red_1_0", "red_2_0"},
                new String[]{"green_1_0", "green_2_0", "green_3_0"});
        tap(card("red_1_0"));
        waitFor("the last card button", 5, image("btUno"));
        tap(image("btUno"));
        waitForMyTurn();
        // Calling in time keeps the hand at one card, with none added.
        assertEquals(1, held(0));
    }

    @Test
    void drawingThenPassingHandsTheTurnOn() throws Exception {
        resumeWith("red_5_0", RED, new String[]{"blue_1_0", "blue_2_0"},
                new String[]{"green_1_0", "green_2_0", "green_3_0"});
        waitFor("the draw button", 5, text("Draw cards"));
        tap(text("Draw cards"));
        waitFor("the pass button", 5, text("Pass"));
        tap(text("Pass"));
        // SaveData.coins reaching 1 is read as the turn moving to the bot; the drawn card stays in
        // hand: 2 + 1 = 3.
        waitUntil("the bot's turn", 5, () -> SaveData.coins == 1);
        assertEquals(3, held(0));
    }

    @Test
    void theLastCardPlayedWinsTheStakeForEachCardTheOthersHold() throws Exception {
        long before = gl(PlayerProfile::getBalance);
        resumeWith("red_5_0", RED, new String[]{"red_1_0"},
                new String[]{"green_1_0", "green_2_0", "green_3_0"});
        tap(card("red_1_0"));
        waitUntil("the results", 10, () -> BaseDialog.getTopDialog() instanceof EndGameScreen);
        // The bot still holds three cards, so the player gains three stakes of GameState.getTier()
        // each: with a tier of 10 the balance rises by 30.
        assertEquals(before + 3 * GameState.getTier(), (long) gl(PlayerProfile::getBalance));
        leaveResults();
    }

    @Test
    void aLoserPaysTheStakeForEachCardStillHeld() throws Exception {
        long before = gl(PlayerProfile::getBalance);
        resumeWith("red_5_0", RED, new String[]{"red_1_0", "blue_1_0", "blue_2_0"},
                new String[]{"red_7_0"});
        tap(card("red_1_0"));
        waitUntil("the results", 15, () -> BaseDialog.getTopDialog() instanceof EndGameScreen);
        // The bot's only card, red_7_0, goes on the red 1 and ends the match; the player, left
        // with the blue 1 and blue 2, pays two stakes.
        assertEquals(before - 2 * GameState.getTier(), (long) gl(PlayerProfile::getBalance));
        leaveResults();
    }

    @Test
    void aReverseTurnsThePlayBackwards() throws Exception {
        resumeWith("red_5_0", RED, new String[]{"red_reverse_0", "blue_1_0", "blue_2_0"},
                new String[]{"green_1_0", "green_2_0", "green_3_0"}, new String[]{"yellow_1_0", "yellow_2_0", "yellow_3_0"});
        // nextIndex(0), read before the reverse, names the seat play would have gone to; with
        // seats 1 and 2 beside the player, 3 - wouldBe is the other one (1 gives 2, 2 gives 1),
        // and the passed seat keeps its three cards.
        int wouldBe = gl(() -> BattleScreen.instance.nextIndex(0));
        tap(card("red_reverse_0"));
        waitUntil("the other neighbour's turn", 10, () -> SaveData.coins == 3 - wouldBe);
        assertEquals(3, held(wouldBe));
    }

    @Test
    void aTargetedPlusFourHitsTheChosenPlayer() throws Exception {
        rule(GameState.Icons.Icon.type_normal_icon_target);
        resumeWith("red_5_0", RED, new String[]{"plus4target_0", "blue_1_0", "blue_2_0"},
                new String[]{"green_1_0", "green_2_0", "green_3_0"}, new String[]{"yellow_1_0", "yellow_2_0", "yellow_3_0"});
        tap(card("plus4target_0"));
        // While the two bots together still hold their six cards, act is called once a second, at
        // most 15 times; the wait then ends when one of them has taken four, 6 + 4 = 10.
        for (int i = 0; i < 15 && held(1) + held(2) == 6; i++) {
            act();
            pause(1);
        }
        waitUntil("four cards", 10, () -> BattleScreen.cards.get(1).controller.cards.size + BattleScreen.cards.get(2).controller.cards.size == 10);
    }

    @Test
    void afterAWildUpWhoCannotFollowDrawsTheCount() throws Exception {
        rule(GameState.Icons.Icon.type_normal_icon_wild_up);
        resumeWith("red_5_0", RED, new String[]{"wildup_0", "blue_1_0", "blue_2_0"},
                new String[]{"yellow_1_0", "yellow_2_0", "yellow_3_0"});
        tap(card("wildup_0"));
        waitUntil("the colours", 5, () -> PickMenu.getRightButton().isVisible());
        pause(1);
        tap(gl(PickMenu::getRightButton));
        // The bot holds only yellows and ends one card up after the colour is picked: 3 + 1 = 4.
        waitUntil("the bot's card", 15, () -> BattleScreen.cards.get(1).controller.cards.size == 4);
    }

    @Test
    void aWildShieldTurnsAPlusTwoAway() throws Exception {
        rule(GameState.Icons.Icon.type_normal_icon_wild_shield);
        resumeWith("red_5_0", RED, new String[]{"red_plus2_0", "blue_1_0", "blue_2_0"},
                new String[]{"wildshield_0", "green_1_0", "green_2_0"});
        tap(card("red_plus2_0"));
        // The bot plays its shield, 3 - 1 = 2, and the +2 goes back to the player, who after at
        // most ten acts holds 2 + 2 = 4.
        waitUntil("the shield", 15, () -> BattleScreen.cards.get(1).controller.cards.size == 2);
        for (int i = 0; i < 10 && held(0) == 2; i++) {
            act();
            pause(1);
        }
        assertEquals(4, held(0));
    }
}
