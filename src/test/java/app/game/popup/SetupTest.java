/*
 * Exercises the offline match setup. Before each test the tutorial preference is set to false and
 * the normal mode's save is disabled. One test switches a rule icon on and off and opens its
 * explanation. The other empties the balance and declines the stake offer, then expects the
 * balance to equal the configured reward amount.
 */
package app.game.popup;

import static app.MatchPlayer.*;
import static app.Player.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;

import app.GameWindow;
import app.game.PlayerProfile;
import app.game.core.save.SaveData;
import app.config.GameConfig;
import app.strings.Messages;
import app.util.Prefs;

/** The offline match setup: the rule icons and the bet against the player's money. */
class SetupTest {
    @BeforeEach
    void menu() throws Exception {
        GameWindow.toMenu();
        Prefs.putBoolean("isFirstGame_Tutorial", false);
        glRun(() -> SaveData.setEnabledFor(GameState.Mode.normal, false));
    }

    @Test
    void aRuleIconSwitchesItsRuleAndExplainsIt() throws Exception {
        GameState.Icons.disableAllIcons(); // at most six rules may be on
        chooseMode(false, 0);
        waitFor("the setup", 5, text("CUSTOMIZE"));
        pause(1);
        Actor stack = find(image("type_normal_icon_stack"));
        // touch sends the press at the centre without a hit test; the same press is sent again
        // below to switch the rule back.
        touch(stack);
        assertTrue(gl(GameState.Icons::isStack));
        // The info button is searched only among the icon's siblings, so it is this icon's
        // explanation that opens. As in find, the last match wins.
        Actor info = null;
        for (Actor a : gl(() -> stack.getParent().getChildren()))
            if (image("iconI").test(a))
                info = a;
        tap(info);
        waitFor("the explanation", 3, text(GameState.Icons.getIconText(GameState.Icons.Icon.type_normal_icon_stack)));
        tap(text(Messages.ok.toString()));
        touch(stack);
        assertFalse(gl(GameState.Icons::isStack));
    }

    @Test
    void withoutTheStakeTheGameOffersMoneyInstead() throws Exception {
        // Adds the negative of the balance, so a balance of 350 becomes 0.
        glRun(() -> PlayerProfile.addBalance((int) -PlayerProfile.getBalance()));
        assertEquals(0, (long) gl(PlayerProfile::getBalance));
        chooseMode(false, 0);
        waitFor("the offer", 5, text(Messages.notEnoughMoney.toString()));
        tap(text(Messages.no.toString()));
        waitUntil("the money", 10, () -> PlayerProfile.getBalance() == GameConfig.instance.rewardAmount);
    }
}
