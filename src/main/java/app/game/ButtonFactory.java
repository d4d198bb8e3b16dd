/*
 * Builds scene2d button actors on top of ScaleAwareActor groups. Clickable buttons go through
 * buildClickableButton, which sizes a group to a scaled sprite, centers a fitted label over it and
 * attaches a full-press action. The create variants pick a texture and preset scale, and some then
 * hide the button or replace its press action. buildButton instead makes a non-clickable
 * icon-and-label badge on a red background.
 */
package app.game;

import com.badlogic.gdx.scenes.scene2d.Actor;

import app.ui.ActorBuilder;
import app.ui.ScaleAwareActor;
import app.util.ActionUtils;
import app.util.ActorUtils;
import app.util.WidgetFactory;

public class ButtonFactory {
    public static ScaleAwareActor createDefaultButton(String title, float x, float y, ScaleAwareActor parent, Runnable action){
        return createClickableButton(title, Textures.btGreen, x, y, parent, action);
    }

    public static ScaleAwareActor createPrimaryButton(String title, float x, float y, ScaleAwareActor parent, Runnable action){
        return createClickableButton(title, Textures.btRed, x, y, parent, action);
    }

    public static ScaleAwareActor createIconButton(String title, float x, float y, int align, ScaleAwareActor parent){
        return buildButton(title, Textures.iconDiamond, x, y, align, parent);
    }

    public static ScaleAwareActor createTextButton(String title, float x, float y, int align, ScaleAwareActor parent){
        return buildButton(title, Textures.iconMoney, x, y, align, parent);
    }

    /**
     * The primary button is built with a null action, so the listener it gets is removed here and
     * replaced with one that runs the given action; it is returned hidden, and the caller must
     * make it visible.
     */
    public static ScaleAwareActor createConfirmButton(String title, float x, float y, ScaleAwareActor parent, Runnable action){
        ScaleAwareActor button = createPrimaryButton(title, x, y, parent, null);
        button.clearListeners();
        ActionUtils.addFullPressAction(button, action);
        button.setVisible(false);
        return button;
    }

    /**
     * The background is always the red button sprite, whatever icon is passed. The diamond icon is
     * scaled to 0.6 and moved 4 units left, and any other icon is scaled to 0.7; both drop 1 unit,
     * and the label spans 74% of the background width.
     */
    public static ScaleAwareActor buildButton(String title, String iconTexture, float x, float y, int align, ScaleAwareActor parent){
        ScaleAwareActor container = new ScaleAwareActor();
        parent.addActor(container);
        boolean isCurrencyIcon = iconTexture.equals(Textures.iconDiamond);
        Actor background = WidgetFactory.createSpriteImage(Textures.btRed, x, y, align, 1.1f, 1.1f, container);
        Actor icon = WidgetFactory.createIcon(iconTexture, background.getX(), background.getY(1), 8, container);
        ActorUtils.scaleActor(icon, isCurrencyIcon ? 0.6f : 0.7f);
        icon.moveBy(isCurrencyIcon ? -4.0f : 0.0f, -1.0f);
        ActorBuilder.label(title)
            .setSizeXY((int) (background.getWidth()*0.74f), (int) background.getHeight())
            .alignToPoint(icon, 16, 8)
            .addTo(container);
        return container;
    }

    public static ScaleAwareActor buildClickableButton(String text, String texture, float x, float y, float scaleX, float scaleY, ScaleAwareActor parent, Runnable action){
        ScaleAwareActor group = new ScaleAwareActor();
        Actor image = WidgetFactory.createSpriteImage(texture, 0,0, 1,  scaleX, scaleY,group);
        // Sizes and places the group from the image's scaled size, then puts the image back at the
        // group origin so that it fills the group.
        ActorUtils.placeActorWith(group, x, y, 1, image.getWidth(), image.getHeight(), parent);
        image.setPosition(0,0);
        ActorBuilder.label(text)
            .sizeLike(image)
            .setScaledWidth(1.1f)
            .alignTo(image)
            .addTo(group)
            .fitText(text);
        ActionUtils.addFullPressAction(group, action);
        return group;
    }

    public static ScaleAwareActor createClickableButton(String text, String texture, float x, float y, ScaleAwareActor parent, Runnable action){
        return buildClickableButton(text, texture, x, y, 1.6f, 1.2f, parent, action);
    }

    /**
     * The button starts hidden, fully transparent and moved offset units along x, so it shows only
     * after both its visibility and its alpha are restored.
     */
    public static ScaleAwareActor createOffsetButton(String text, String texture, float x, float y, float offset, ScaleAwareActor parent, Runnable action){
        ScaleAwareActor button = createClickableButton(text, texture, x, y, parent, action);
        button.setVisible(false);
        button.getColor().a = 0f;
        button.moveBy(offset, 0f);
        return button;
    }

    public static ScaleAwareActor createCloseButton(String text, float x, float y, ScaleAwareActor parent, Runnable action){
        ScaleAwareActor button = createPrimaryButton(text, x, y, parent, null);
        button.clearListeners();
        // The button is hidden before action runs, so the action already sees it hidden.
        ActionUtils.addFullPressAction(button, () -> {
            button.setVisible(false);
            ActorUtils.runIfPresent(action);
        });
        button.setVisible(false);
        return button;
    }
}
