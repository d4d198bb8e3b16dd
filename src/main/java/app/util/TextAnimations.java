package app.util;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.ui.ActorBuilder;
import app.ui.ScaleAwareActor;

/**
 * The TextAnimations class provides various utility methods for animating text elements in the game.
 * It includes methods for adding floating text, counter animations, and typing effects.
 */
public class TextAnimations {

    /**
     * Adds a floating text label with the specified properties to the given actor.
     *
     * @param actor  The actor to which the floating text will be added.
     * @param amount The text string to be displayed.
     * @param color  The color of the text.
     * @param size   The size of the text label.
     * @param amountX The initial X position of the text.
     * @param amountY The initial Y position of the text.
     * @param moveX   The horizontal movement of the text.
     * @param moveY   The vertical movement of the text.
     * @return The created floating text label.
     */
    public static Label addFloatingText(Actor actor, String amount, com.badlogic.gdx.graphics.Color color, float size, float amountX, float amountY, float moveX, float moveY, ScaleAwareActor scaleAwareActor) {
        // With an actor, amountX and amountY are offsets from its M(1)/O(1) point; with null they
        // are used as given.
        if (actor != null) {
            amountX += actor.getX(1);
            amountY += actor.getY(1);
        }

        Label label = WidgetFactory.createSizedButton(amount, color, size, amountX, amountY, 1, StageManager.viewWidth, 300, scaleAwareActor);
        // The move takes 1.2 and the fade 0.6, so the fade argument is half the move time.
        float moveDuration = 1.2f;
        float fadeDuration = .6f;
        label.addAction(Actions.sequence(Actions.moveBy(moveX, moveY, moveDuration, Interpolation.fastSlow), Actions.fadeOut(fadeDuration), Actions.removeActor()));

        return label;
    }

    /**
     * Adds a rising text label with the specified properties to the given actor.
     *
     * @param actor  The actor to which the rising text will be added.
     * @param amount The text string to be displayed.
     * @param color  The color of the text.
     * @param size   The size of the text label.
     * @param amountX The initial X position of the text.
     * @param amountY The initial Y position of the text.
     */
    public static void addRisingText(Actor actor, String amount, com.badlogic.gdx.graphics.Color color, float size, float amountX, float amountY, int align, ScaleAwareActor scaleAwareActor) {
        if (actor != null) {
            amountX += actor.getX(1);
            amountY += actor.getY(1);
        }

        Label label = WidgetFactory.createSizedButton(amount, color, size, amountX, amountY, align, StageManager.viewWidth, 300f, scaleAwareActor);
        float duration = 1.2f;
        // The fade argument is half the duration: 1.2 / 2 = 0.6.
        label.addAction(Actions.sequence(Actions.moveBy(0, 50, duration), Actions.fadeOut(duration / 2f), Actions.removeActor()));
    }

    /**
     * Animates a counter displaying a range of values.
     *
     * @param counterLabel The label to display the counter.
     * @param from         The starting value of the counter.
     * @param to           The ending value of the counter.
     * @param duration     The duration of the animation in seconds.
     */
    public static void animateCounter(Label counterLabel,String tag, long from, long to, float duration) {
        counterLabel.clearActions();
        counterLabel.addAction(new com.badlogic.gdx.scenes.scene2d.Action() {
            float current = from;
            // The step is units per unit of delta, e.g. 0 to 1000 over 2 gives 500. A negative
            // step counts down.
            float step = (to - from) / duration;

            @Override
            public boolean act(float delta) {
                current += step * delta;
                // Ends past to (or at it, when not counting up) and then clamps, so the last text
                // shows exactly the value of to even when a frame overshoots.
                boolean done = (to > from) ? (current > to) : (current <= to);
                if (done) {
                    current = to;
                }
                // called through a null reference of the helper type
                ActorBuilder.of(counterLabel).setText(tag + TextFormat.formatWithCommas((long) current));
                return done;
            }
        });
    }

    /**
     * Animates a typing effect for a given text on a label.
     *
     * @param label    The label on which the typing effect will be displayed.
     * @param fullText The full text to be typed out.
     * @param duration The duration of the typing animation in seconds.
     */
    public static void typeText(Label label, String fullText, float  duration) {
        typeTextWithCursor(label, fullText, true, duration);
    }

    /**
     * Animates a typing effect for a given text on a label.
     *
     * @param label    The label on which the typing effect will be displayed.
     * @param fullText The full text to be typed out.
     * @param duration The duration of the typing animation in seconds.
     * @param blink    Not used by the animation.
     */
    public static void typeTextWithCursor(Label label, String fullText, boolean blink, float duration) {
        label.addAction(
            Actions.forever(
                Actions.delay(0f, new com.badlogic.gdx.scenes.scene2d.Action() {
                    int index = 0;
                    float remaining = duration;
                    // Each character takes duration / length, e.g. 2 over 4 characters gives 0.5.
                    // Empty text makes the float step infinite, so nothing is typed until
                    // remaining runs out.
                    float step = remaining / fullText.length();
                    float stepDelay = step;

                    @Override
                    public boolean act(float delta) {
                        // Ends by setting the whole text, so the label is complete even if fewer
                        // characters were typed.
                        if (remaining <= 0) {
                            label.setText(fullText);
                            return true;
                        }

                        // At most one character is added per frame. When frames are longer than
                        // step, the text lags and the remaining check fills it in.
                        if (stepDelay <= 0) {
                            String newText = fullText.substring(0, ++index);
                            label.setText(newText);
                            stepDelay = step;
                        }

                        remaining -= delta;
                        stepDelay -= delta;
                        return false;
                    }
                })
            )
        );
    }
}
