/*
 * Plays the online tables end to end through MatchPlayer and Player. Each test picks the online
 * mode, creates or joins a table, waits for the deal and quits. The first test checks that the bot
 * facing the player came from the lobby, and that quitting costs the stake exactly once through
 * the saved snapshot. The second waits through the ready and begin steps.
 */
package app.game.popup;

import static app.MatchPlayer.*;
import static app.Player.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.utils.Json;

import app.GameWindow;
import app.game.core.save.SaveData;
import app.game.core.save.SaveSnapshot;
import app.util.Prefs;
import app.game.PlayerProfile;
import app.util.BaseDialog;
import game.match.BattleScreen;

/** The online tables: a table of one's own, and a place at another's. */
class OnlineTableTest {
    /**
     * Runs once for the class; the second test goes back to the menu itself rather than relying on
     * where the first one ends.
     */
    @BeforeAll
    static void menu() throws Exception {
        GameWindow.toMenu();
    }

    @Test
    void aNewTableFillsWithPlayersBeginsTheirMatchAndCostsTheStakeToLeave() throws Exception {
        chooseMode(true, 0);
        waitFor("the tables", 5, text("CREATE NEW"));
        tap(text("CREATE NEW"));
        newMatch(2);
        waitFor("the begin button", 30, text("BEGIN"));
        // The tile names are read before BEGIN, so the seat check below compares against the lobby
        // as it was shown.
        java.util.List<String> lobby = new java.util.ArrayList<>();
        for (Board.Tile tile : gl(() -> Board.instance.tiles))
            lobby.add(tile.displayName);
        tap(text("BEGIN"));
        // Exactly two seats, each holding seven cards, marks the match as dealt.
        waitUntil("the deal", 20, () -> BattleScreen.cards.size == 2
                && BattleScreen.cards.get(0).controller.cards.size == 7 && BattleScreen.cards.get(1).controller.cards.size == 7);
        assertTrue(GameState.isOnline());
        String bot = gl(() -> BattleScreen.cards.get(1).view.rewards.avatar);
        assertTrue(lobby.contains(bot), bot + " in " + lobby);

        // Kept until the match ends, so that the next start charges a player who left by force.
        assertTrue(new Json().fromJson(SaveSnapshot.class, gl(() -> Prefs.getString(SaveData.saveKey))).musicMutedValue);
        long diamonds = gl(() -> PlayerProfile.diamondCurrency.balance);
        // The stake is read before quitting, and the balance must fall by exactly that much: a
        // balance of 1000 and a stake of 200 must end at 800.
        int stake = gl(GameState::getMaxCost);
        quitMatch();
        assertEquals(diamonds - stake, (long) gl(() -> PlayerProfile.diamondCurrency.balance));
        // Charged once: the next start charges no more.
        assertFalse(new Json().fromJson(SaveSnapshot.class, gl(() -> Prefs.getString(SaveData.saveKey))).musicMutedValue);
    }

    @Test
    void playNowSeatsThePlayerAtATableThatBeginsWhenReady() throws Exception {
        GameWindow.toMenu();
        chooseMode(true, 0);
        waitFor("the tables", 5, text("PLAY NOW"));
        tap(text("PLAY NOW"));
        waitFor("the ready button", 15, text("READY"));
        pause(1);
        tap(text("READY"));
        waitFor("the ready player", 3, text("NOT READY"));
        // Checks once a second, for up to 40 tries, while either NOT READY or BEGIN is shown. The
        // loop ends as soon as both are gone.
        for (int i = 0; i < 40 && (sees(text("NOT READY")) || sees(text("BEGIN"))); i++) {
            if (sees(text("BEGIN"))) // the host ran out of time and the crown passed to the player
                tap(text("BEGIN"));
            pause(1);
        }
        // At least two seats, because a table joined with PLAY NOW may hold more; only the
        // player's hand is checked.
        waitUntil("the deal", 20, () -> BattleScreen.cards.size >= 2 && BattleScreen.cards.get(0).controller.cards.size == 7);
        assertTrue(GameState.isOnline());
        quitMatch();
    }
}
