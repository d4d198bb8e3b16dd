/*
 * Two-button dialog whose second action hands a callback to h_2.b.l. When that callback receives
 * true it runs acceptAction, otherwise denyAction.
 */
package game.tutorial;

import i.e.h_2;

import app.strings.Messages;
import game.dialog.ChoiceDialog;
import app.util.ActorUtils;

// The second button waits for the platform callback and then runs the accept or deny action.
public class BonusDialog extends ChoiceDialog {
    public BonusDialog(String title, String bodyMessage, Runnable denyAction, Runnable acceptAction) {
        super(
                title,
                bodyMessage,
                Messages.no.toString(),
                Messages.watch.toString(),
                denyAction,
                () -> h_2.b.l(adWasWatched ->
                        ActorUtils.runIfPresent(adWasWatched ? acceptAction : denyAction))
        );
    }

    public static void showBonusDialog(String bodyMessage, Runnable denyAction, Runnable acceptAction) {
        // The title is fixed to BONUS, and the new dialog is not stored.
        new BonusDialog("BONUS", bodyMessage, denyAction, acceptAction);
    }
}
