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

import app.GameWindow;
import app.game.match.ChallengeStage;
import app.game.popup.GameState;
import app.screens.game.GameScreen;
import app.strings.Messages;
import app.ui.spin.ButtonActor;
import app.ui.spin.TableScreen;
import app.util.BaseDialog;
import app.util.Prefs;
import game.cards.Card;

/** The spin, flip and attack modes, each in a match of two. */
class ModesTest {
    static final int RED = 3;

    @BeforeAll
    static void menu() throws Exception {
        GameWindow.toMenu();
        Prefs.putBoolean("isFirstGame_Tutorial", false);
    }

    @AfterEach
    void leave() throws Exception {
        if (gl(() -> BaseDialog.getTopDialog() instanceof GameScreen))
            quitMatch();
    }

    /** Starts a match of the mode and leaves it, so that the program keeps one to resume. */
    private static void keepAMatch(GameState.Mode mode) throws Exception {
        chooseMode(false, mode.ordinal());
        newMatch(2);
        waitForMyTurn();
        assertEquals(mode, GameState.currentMode);
        quitMatch();
    }

    @Test
    void aSpinCardLetsTheNextPlayerSpinTheWheelForAPrize() throws Exception {
        keepAMatch(GameState.Mode.spin);
        resumeIn(GameState.Mode.spin, "red_5_0", RED, new String[]{"red_1_0", "blue_1_0", "blue_2_0"},
                new String[]{"red_2_spin", "green_3_0", "green_4_0"});
        tap(card("red_1_0"));
        waitFor("the wheel", 20, text("Spin"));
        tap(text("Spin"));
        List<String> prizes = Arrays.asList(Messages.discardYellow.toString(), Messages.discardSameNumber.toString(),
                Messages.drawUntilBlue.toString(), Messages.discardGreen.toString(), Messages.showAllCards.toString(),
                Messages.spinnerDrawFour.toString(), Messages.chooseTwoCards.toString(),
                Messages.selectExchangePlayer.toString(), Messages.drawUntilRed.toString());
        waitFor("the prize", 15, a -> a instanceof Label && prizes.contains(((Label) a).getText().toString()));
    }

    @Test
    void anAttackTimesTwoMakesTheNextPlayerDrawTwo() throws Exception {
        keepAMatch(GameState.Mode.attack);
        resumeIn(GameState.Mode.attack, "red_5_0", RED, new String[]{"red_x2_0", "blue_1_0", "blue_2_0"},
                new String[]{"green_1_0", "green_2_0", "green_3_0"});
        tap(card("red_x2_0"));
        waitUntil("the bot's two cards", 15, () -> BattleScreen.cards.get(1).controller.cards.size == 5);
    }

    @Test
    void aFlipCardTurnsTheTableToItsDarkSide() throws Exception {
        chooseMode(false, GameState.Mode.flip.ordinal());
        newMatch(2);
        waitForMyTurn();
        assertTrue(GameState.isFlip());
        tap(text("Draw cards"));
        waitFor("the pass button", 5, text("Pass"));
        tap(text("Pass"));
        glRun(() -> {
            for (Card.CardColor color : Card.CardColor.values()) {
                ButtonActor card = TableScreen.instance.mapCard.get(color + "_flip_0");
                TableScreen.instance.removeFromDeck(card);
                TableScreen.instance.groupCardOut.addActor(card);
                card.setVisible(true);
                ChallengeStage.instance.controller.addToHand(card);
                card.showFace(true, false);
            }
            ChallengeStage.instance.controller.arrangeCards();
        });
        waitForMyTurn();
        assertFalse(BattleScreen.instance.replaying);
        ButtonActor flip = gl(() -> {
            for (ButtonActor card : ChallengeStage.instance.controller.cards)
                if (card.cardData.isLightFlip() && card.getTouchable() == com.badlogic.gdx.scenes.scene2d.Touchable.enabled)
                    return card;
            return null;
        });
        tap(flip);
        waitUntil("the dark side", 10, () -> BattleScreen.instance.replaying);
    }
}
