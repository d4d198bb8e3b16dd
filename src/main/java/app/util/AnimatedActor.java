package app.util;

import com.badlogic.gdx.utils.ObjectMap;

import app.loader.GameAssets;
import i.b.a.u.s.f_2;
import i.b.a.u.s.g_2;
import i.b.a.w.m_2;
import i.b.a.y.a.b;
import i.b.a.y.a.e;

/**
 * The AnimatedActor class extends the b class and represents an actor
 * with animation capabilities.
 */
public class AnimatedActor extends b {

    public boolean flipped;
    public boolean animating;
    public g_2.a animationState;
    public g_2 animation;

    /**
     * Constructs an AnimatedActor with the given animation name.
     *
     * @param animationName The name of the animation.
     */
    public AnimatedActor(String animationName) {
        // Every animation uses a 10 x 20 grid. The cache is keyed by name only, so the grid from
        // the first call for a name is kept.
        this.animation = AnimationCache.getAnimation(animationName, 10, 20);
        this.animationState = animation.obtain();
    }

    /**
     * Constructs an AnimatedActor with the specified properties.
     */
    public AnimatedActor(String animationName, float x, float y, float speed, boolean flipX, boolean autoPlay, e parent) {
        this(animationName);
        // Speed is set before play so the first frame already uses it. A null parent leaves the
        // actor unattached.
        setSpeed(speed).setPosition(x, y).attachTo(parent).setFlipped(flipX);
        if (autoPlay)
            play();
        GameStage.addActor(this);
    }

    /**
     * Resets the animation state and animation time to the default values.
     */
    public AnimatedActor reset() {
        // Clears animating first so that i and r stop updating and drawing.
        animating = false;
        animation.free(animationState);
        c0();
        return this;
    }

    /**
     * Sets whether the animation restarts instead of being reset when it finishes.
     *
     * @param flipped Whether to restart the finished animation.
     */
    public AnimatedActor setFlipped(boolean flipped) {
        this.flipped = flipped;
        return this;
    }

    /**
     * Sets the position of the AnimatedActor.
     *
     * @param x The x-coordinate.
     * @param y The y-coordinate.
     */
    public AnimatedActor setPosition(float x, float y) {
        r0(x, y, 1);
        return this;
    }

    public AnimatedActor setPositionAt(m_2 position) {
        return setPosition(position.d, position.f);
    }

    public AnimatedActor setPositionOf(b actor) {
        return setPosition(actor.M(1), actor.O(1));
    }

    /**
     * Starts playing the animation.
     */
    public AnimatedActor play() {
        return playLoop(false);
    }

    public AnimatedActor playLoop(boolean loop) {
        animating = true;
        if (loop)
            animationState.Q();
        else
            animationState.V();
        return this;
    }

    /**
     * Sets the animation speed.
     *
     * @param speed The animation speed.
     */
    public AnimatedActor setSpeed(float speed) {
        animationState.S(speed);
        return this;
    }

    /**
     * Stops the animation from playing.
     */
    public AnimatedActor stop() {
        animating = false;
        return this;
    }

    public AnimatedActor attachTo(e overlay) {
        if (overlay != null)
            overlay.H0(this);
        return this;
    }

    @Override
    public void i(float delta) {
        if (!animating)
            return;

        // When the animation finishes, a flipped actor restarts through R(false); otherwise it
        // resets and stops.
        animationState.U(L(), N());
        if (animationState.i())
            if (flipped) {
                animationState.R(false);
            } else {
                reset();
            }
    }

    @Override
    public void r(i.b.a.u.s.a batch, float parentAlpha) {
        if (!animating)
            return;

        // Drawing is skipped while stopped. W gets the frame time from minFrameTime, which is
        // capped at 1/30.
        this.animationState.U(this.L(), this.N());
        this.animationState.W(ActorUtils.minFrameTime());
        this.animationState.g(batch);
    }

    public static class AnimationCache {
        public static ObjectMap<String, g_2> animations = new ObjectMap<>();

        public static g_2 getAnimation(String name, int rows, int columns) {
            // GameAssets.getSprite runs on every call, even when the name is already cached.
            f_2 sprite = GameAssets.getSprite(name);
            if (!animations.containsKey(name))
                animations.put(name, new g_2(sprite, rows, columns));

            return animations.get(name);
        }
    }
}
