package app.util;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Utility class for working with actions and scene2d actors.
 */
public class ActionUtils {

    public static void moveBy(Actor actor, float amount, float factor, float moveDelta) {
        addMoveAction(actor, amount, factor, moveDelta);
    }

    /**
     * Adds an onClick event listener to the actor that plays the click sound and then executes the specified runnable.
     *
     * @param actor    The actor to add the onClick action to.
     * @param runnable The Runnable to run after the sound is played.
     */
    public static void onClickThen(Actor actor, Runnable runnable) {
        addClickAction(actor, runnable, true);
    }

    /**
     * Adds an onClick event listener to the actor to execute the specified runnable.
     *
     * @param actor    The actor to add the onClick action to.
     * @param runnable The Runnable to run after clicking.
     */
    public static void onTapThen(Actor actor, Runnable runnable) {
        addClickAction(actor, runnable, false);
    }

    /**
     * Adds a click action listener to the given actor that runs the provided runnable when the actor is clicked.
     *
     * @param actor    The actor to attach the click action to.
     * @param runnable The runnable to execute when the actor is clicked.
     * @param sound    Whether a sound should be played on click.
     */
    public static void addClickAction(Actor actor, final Runnable runnable, final boolean sound) {
        actor.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Ignores the event unless event.q() returns 0.
                if (event.getButton() != 0)
                    return;
                // The sound comes before the runnable, so a null runnable still plays the click.
                if (sound)
                    SoundManager.playClick();

                ActorUtils.runIfPresent(runnable);
            }
        });
    }

    /**
     * Adds a "press action" to the specified actor.
     * A press action is triggered when the actor is clicked.
     *
     * @param actor        The actor to attach the press action to.
     * @param pressAction  The Runnable to execute when the actor is pressed.
     * @param soundEnabled Whether a sound should be played when the actor is pressed.
     * @param shake        Whether the actor should be animated when pressed.
     * @param darker       Whether the actor should be darker when pressed.
     */
    public static void addPressAction(final Actor actor, final Runnable pressAction, final boolean soundEnabled, final boolean shake, final boolean darker) {
        actor.setOrigin(1);

        actor.addListener(new ClickListener() {

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Only pointer 0 darkens or shakes the actor; other pointers are ignored here.
                if (pointer != 0) return;

                if (darker) setPressed(actor, true);

                // The shake is moveBy(actor, 1, 0.02, 0.1), which steps to 1 - 0.02 = 0.98 and
                // then back to 1.
                if (shake) moveBy(actor, 1f, 0.02f, 0.1f);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returns true for every pointer, including the ones it ignores.
                if (pointer != 0) return true;

                if (darker) setPressed(actor, false);

                return true;
            }
        });

        // The click handler is attached after the press handler and carries the sound flag.
        addClickAction(actor, pressAction, soundEnabled);
    }

    /**
     * Adds a full "press action" to the specified actor.
     * A full press action includes scaling and darkening the actor during press.
     *
     * @param actor       The actor to attach the full press action to.
     * @param clickAction The Runnable to execute when the actor is pressed.
     */
    public static void addFullPressAction(Actor actor, Runnable clickAction) {
        addPressAction(actor, clickAction, true, true, true);
    }

    /**
     * Adds a press action to the specified actor without darkening when pressed.
     *
     * @param actor        The actor to attach the press action to.
     * @param clickAction  The Runnable to execute when the actor is pressed.
     */
    public static void addPressNoShakeAction(Actor actor, Runnable clickAction) {
        // Passes shake on and darker off.
        addPressAction(actor, clickAction, true, true, false);
    }

    /**
     * Adds a press action to the specified actor without the scale animation when pressed.
     *
     * @param actor      The actor to attach the press action to.
     * @param clickAction The Runnable to execute when the actor is pressed.
     */
    public static void addPressNoScaleAction(Actor actor, Runnable clickAction) {
        // Passes shake off and darker on.
        addPressAction(actor, clickAction, true, false, true);
    }

    public static void setPressed(Actor actor, boolean pressed) {
        // For an e, the first entry of S0() is changed instead of the actor itself, so that list
        // must have at least one entry.
        if (actor instanceof Group)
            actor = ((Group) actor).getChildren().get(0);
        actor.setColor(pressed ? com.badlogic.gdx.graphics.Color.WHITE : com.badlogic.gdx.graphics.Color.LIGHT_GRAY);
    }

    public static void showSignInDialog(Group button, Label nameLabel, Runnable onSuccess, Runnable onCancel, String url) {
        onClickThen(button, () -> {
            // Ignores the click when button.T() is false.
            if (!button.isTouchable())
                return;

            // The button is set disabled before the request and back to enabled in both callbacks,
            // so either outcome restores it.
            button.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
            // nameLabel.L0() + "" turns the value into a String, and a null becomes "null".
            com.badlogic.gdx.Gdx.input.getTextInput(new com.badlogic.gdx.Input.TextInputListener() {
                @Override
                public void input(String text) {
                    button.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
                    nameLabel.setText(text);
                    ActorUtils.runIfPresent(onSuccess);
                }

                @Override
                public void canceled() {
                    button.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
                    ActorUtils.runIfPresent(onCancel);
                }
            }, url, nameLabel.getText() + "", "");
        });
    }

    public static void addMoveAction(Actor actor, float amount, float factor, float moveDelta) {
        // reduced = amount - factor, e.g. 1 - 0.02 = 0.98. The first step uses the reduced value
        // for both coordinates and the second returns to amount, each with moveDelta.
        float reduced = amount - factor;

        com.badlogic.gdx.scenes.scene2d.Action moveDown = Actions.scaleTo(reduced, reduced, moveDelta);
        com.badlogic.gdx.scenes.scene2d.Action moveUp = Actions.scaleTo(amount, amount, moveDelta);

        actor.addAction(Actions.sequence(moveDown, moveUp));
    }
}
