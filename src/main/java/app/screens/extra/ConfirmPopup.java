/*
 * Exit-confirmation choice dialog built from localized title, question and yes/no labels, with
 * ActorUtils.flushLog as its first callback and null for the rest; show4 only constructs one and
 * keeps no reference.
 */
package app.screens.extra;

import app.strings.Messages;
import app.util.ActorUtils;
import game.dialog.ChoiceDialog;

public class ConfirmPopup extends ChoiceDialog {
    public ConfirmPopup() {
        super(Messages.exitGame.toString(),
            Messages.wantToExit.toString(),
            Messages.yes.toString(),
            Messages.no.toString(),
            () -> ActorUtils.flushLog(),
            null,
            null);
    }
    public static void show4() {
        new ConfirmPopup();
    }
}
