/*
 * Draws the colored circle around the board center that shows the current color and keeps
 * rotating. Two stacked images are used: each color change picks the one lower in the draw order,
 * sets its texture, brings it to front and fades it in over the other. The result is a cross-fade.
 * `flipToggle` is shared and sets both the spin direction and a horizontal mirror.
 * `showSpinTransition` spins fast one way, reverses direction and spins back. `lastIndex`
 * remembers the shown color for restoring and saving.
 */
package app.pick;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;

import app.util.ActorUtils;
import app.util.AnimatedActor;
import app.util.SoundManager;
import app.ui.ActorBuilder;
import app.ui.ScaleAwareActor;
import game.cards.Card;
import app.game.Textures;
import game.match.BattleScreen;
import app.game.popup.GameState;

public class SpinCircle extends ScaleAwareActor {
    /**
     * Built when the class loads. The constructor also assigns `instance`, so a later `new
     * SpinCircle()` replaces it.
     */
    public static SpinCircle instance = new SpinCircle();
    public com.badlogic.gdx.scenes.scene2d.ui.Image[] circles = new com.badlogic.gdx.scenes.scene2d.ui.Image[2];
    public final float startScale = 1.0F;
    public final float spinSpeed = 5.0F;
    public com.badlogic.gdx.scenes.scene2d.ui.Image activeCircle;
    public static boolean flipToggle = false;
    /**
     * Set to -1 by `resetCircles`, meaning no color is shown yet.
     */
    public int lastIndex;
    public SpinCircle() {
        instance = this;
        Vector2 center = BattleScreen.centerPoint;
        setPosition(center.x, center.y);
        for (int index = 0; index < circles.length; index++) {
            circles[index] = ActorBuilder
                    .imageNamed("circle_blue")
                    .addTo(this)
                    .unwrap();
        }
        activeCircle = circles[1];
    }
    /**
     * Picks a random spin direction from the parity of a random number in 0..100.
     */
    public void startSpin(int index) {
        startSpinAnimated(index, ActorUtils.randomInt(0, 100) % 2 == 0);
    }
    /**
     * Re-applies `lastIndex` on the back circle, using the color image when the flag is true and
     * the symbol image otherwise, then fades it in over the front one.
     */
    public void restoreCircle(boolean flag) {
        activeCircle = pickCircle();
        if (flag) {
            setCircleFrame(lastIndex);
        } else {
            setCircleFrameAlt(lastIndex);
        }
        activeCircle.toFront();
        activeCircle.getColor().a = 0.0F;
        activeCircle.addAction(makeFadeAction());
    }
    public final com.badlogic.gdx.scenes.scene2d.Action makeFadeAction() {
        return com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn(0.3F);
    }
    /**
     * Shows the circle in the given color and mirrors it by direction. It fades the whole circle
     * in while starting the endless rotation.
     */
    public void startSpinAnimated(int index, boolean flag) {
        lastIndex = index;
        setVisible(true);
        setCircleTexture(index);
        flipToggle = flag;
        updateRotation(flag);
        addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(
                makeFadeAction(),
                makeBounceAction()
        ));
    }
    public final float getFlipSign() {
        return flipToggle ? 1.0F : -1.0F;
    }
    /**
     * The image lower in the draw order is the hidden one, so it is the next to be brought to
     * front.
     */
    public final com.badlogic.gdx.scenes.scene2d.ui.Image pickCircle() {
        return circles[0].getZIndex() < circles[1].getZIndex() ? circles[0] : circles[1];
    }
    /**
     * Returns the fixed starting scale. The mirror in `updateRotation` multiplies it by -1.
     */
    public final float getSpinScale() {
        GameState.isSpin();
        return startScale;
    }
    public final String getSpinSuffix() {
        return GameState.isSpin() ? "_spin" : "";
    }
    /**
     * Hides the circle, stops all rotation and resets both images to the plain blue texture. The
     * "_spin" suffix is added in spin mode.
     */
    public void resetCircles() {
        setScale(getSpinScale());
        clearActions();
        setVisible(false);
        getColor().a = 0.0F;
        for (com.badlogic.gdx.scenes.scene2d.Actor child : getChildren()) {
            child.clearActions();
        }
        lastIndex = -1;
        for (int index = 0; index < circles.length; index++) {
            ActorUtils.addSoundActor(circles[index], "circle_blue" + getSpinSuffix());
        }
    }
    /**
     * Reverses the direction and mirror, then rotates the remaining distance while easing out. The
     * action runs before the endless rotation resumes in the new direction.
     */
    private void flipCircles(float dist, float time, Runnable action) {
        flipToggle = !flipToggle;
        updateRotation(flipToggle);
        addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
                com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy(dist * getFlipSign(), time, Interpolation.circleOut),
                com.badlogic.gdx.scenes.scene2d.actions.Actions.run(action),
                makeBounceAction()
        ));
    }
    /**
     * `clearActions` stops the endless rotation first. The circle then turns 1000 degrees in 0.4
     * seconds in the current direction and reverses for another 1000 degrees, while the skip
     * effect plays on the parent.
     */
    public void showSpinTransition(ScaleAwareActor parent, Runnable action) {
        SoundManager.playReverse();
        clearActions();
        new AnimatedActor(Textures.effSkip)
                .setPositionAt(BattleScreen.centerPoint)
                .play()
                .attachTo(parent);
        addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
                com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy(getFlipSign() * 1000.0F, 0.4F, Interpolation.circleIn),
                com.badlogic.gdx.scenes.scene2d.actions.Actions.run(() -> flipCircles(1000.0F, 0.4F, action))
        ));
    }
    /**
     * Turns 5 degrees every 0.1 seconds, so 50 degrees per second. It runs clockwise or
     * counter-clockwise depending on `flipToggle`, until the actions are cleared.
     */
    public final com.badlogic.gdx.scenes.scene2d.Action makeBounceAction() {
        return com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy(flipToggle ? 5.0F : -5.0F, 0.1F));
    }
    /**
     * Indexes that are not a valid color are ignored. In flip mode the replay state chooses the
     * symbol image or the color image, and other modes use the color texture with the spin suffix.
     */
    public void setActive(int index) {
        if (!Card.isValidColor(index)) return;
        activeCircle = pickCircle();
        if (GameState.isFlip()) {
            if (BattleScreen.instance.replaying) {
                setCircleFrameAlt(index);
            } else {
                setCircleFrame(index);
            }
        } else {
            setCircleTexture(index);
        }
        activeCircle.toFront();
        activeCircle.getColor().a = 0.0F;
        activeCircle.addAction(makeFadeAction());
        lastIndex = index;
    }
    public final void setCircleTexture(int index) {
        if (Card.isValidColor(index)) {
            ActorUtils.addSoundActor(
                    activeCircle,
                    "circle_" + Card.CardColor.values()[index] + getSpinSuffix()
            );
        }
    }
    /**
     * Unlike `setCircleTexture`, these two frame setters do not check the index, so callers must
     * pass a valid ordinal.
     */
    public final void setCircleFrame(int index) {
        ActorUtils.addSoundActor(activeCircle, "circle_" + Card.CardColor.values()[index]);
    }
    public final void setCircleFrameAlt(int index) {
        ActorUtils.addSoundActor(activeCircle, "circle_" + Card.CardSymbol.values()[index]);
    }
    /**
     * A true flag mirrors the circle horizontally through a negative x scale.
     */
    public final void updateRotation(boolean flag) {
        setScaleX(getSpinScale() * (flag ? -1 : 1));
    }
}
