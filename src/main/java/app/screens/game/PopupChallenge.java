/*
 * Shows a challenge prompt on the dialog's table image with a title and two timed buttons,
 * labelled with +4 and +0. The yes button is kept in zeroBonusButton. Either button closes the
 * dialog and then runs its callback. Closing also clears the static instance and turns the game
 * screen's settings button back on.
 */
package app.screens.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.ui.ActorBuilder;
import app.util.ActorUtils;
import app.util.BaseDialog;
import app.util.Colors;
import app.util.WidgetFactory;
import app.game.Textures;
import app.strings.Messages;

public class PopupChallenge extends BaseDialog {

    public static PopupChallenge instance;

    public Image table;
    public Actor zeroBonusButton;

    public PopupChallenge(String messageContent, String gameBetText, Runnable noCallback, Runnable yesCallback) {
        super("popup_challenge");
        instance = this;

        // table refers to the same image as icon, so moving and scaling one changes both.
        table = icon;
        table.moveBy(0, -90);
        getChild(0).setVisible(false);
        ActorUtils.scaleActor(icon, 0.7f);

        // Only the children of content take touches, so the area between the buttons lets input
        // through.
        content.setTouchable(Touchable.childrenOnly);
        WidgetFactory.createSizedButton(Messages.challenge.toString(), Color.WHITE, 1.3f,
                table.getX(1), table.getY(2), 2, table.getWidth(), 80, content);

        addTitle(Messages.fillGuessMessage(Colors.orange(messageContent), gameBetText));
        addButton(Messages.noOption.toString() + " +4", Textures.btRed, -110, noCallback);
        zeroBonusButton = addButton(Messages.yes.toString() + " +0", Textures.btGreen, 110, yesCallback);
    }

    public final void addTitle(String text) {
        ActorBuilder.label(text)
                .setSizeXY(table.getWidth() - 40, 250)
                .fitTextAndResize(text)
                .alignTo(table)
                .addTo(content);
    }

    /**
     * The button is centred on the screen plus xOffset, 10 above the table's bottom edge, with a
     * timer of 1 and a scale of 1 as passed.
     */
    public final Actor addButton(String btText, String textureName, float xOffset, Runnable eventDone) {
        return WidgetFactory.createTimedPanel(btText, textureName, screenWidth / 2 + xOffset,
                table.getY(4) + 10, 4, 1f, 1f, content, () -> finishPopup(eventDone));
    }

    /**
     * Hides the dialog before running the callback, so the callback sees instance already null. A
     * null callback only closes the dialog.
     */
    private void finishPopup(Runnable callback) {
        hide();
        if (callback != null) callback.run();
    }

    @Override
    public void hide() {
        // The settings button is enabled and instance cleared before the base class hides the
        // dialog.
        GameScreen.instance.settingButton.setTouchable(Touchable.enabled);
        instance = null;
        super.hide();
    }
}
