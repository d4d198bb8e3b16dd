package app.util;

import com.badlogic.gdx.utils.ObjectMap;

import app.loader.GameAssets;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * The AnimatedActor class extends the b class and represents an actor
 * with animation capabilities.
 */
public class AnimatedActor extends Actor {

    public boolean flipped;
    public boolean animating;
    public ParticleEffectPool.PooledEffect animationState;
    public ParticleEffectPool animation;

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
    public AnimatedActor(String animationName, float x, float y, float speed, boolean flipX, boolean autoPlay, Group parent) {
        this(animationName);
        // Speed is set before play so the first frame already uses it. A null parent leaves the
        // actor unattached.
        setSpeed(speed).setCenterPosition(x, y).attachTo(parent).setFlipped(flipX);
        if (autoPlay)
            play();
        BaseDialog.addChild(this);
    }

    /**
     * Resets the animation state and animation time to the default values.
     */
    public AnimatedActor reset() {
        // Clears animating first so that i and r stop updating and drawing.
        animating = false;
        animation.free(animationState);
        remove();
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
    public AnimatedActor setCenterPosition(float x, float y) {
        setPosition(x, y, 1);
        return this;
    }

    public AnimatedActor setPositionAt(Vector2 position) {
        return setCenterPosition(position.x, position.y);
    }

    public AnimatedActor setPositionOf(Actor actor) {
        return setCenterPosition(actor.getX(1), actor.getY(1));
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
            animationState.reset();
        else
            animationState.start();
        return this;
    }

    /**
     * Sets the animation speed.
     *
     * @param speed The animation speed.
     */
    public AnimatedActor setSpeed(float speed) {
        animationState.scaleEffect(speed);
        return this;
    }

    /**
     * Stops the animation from playing.
     */
    public AnimatedActor stop() {
        animating = false;
        return this;
    }

    public AnimatedActor attachTo(Group overlay) {
        if (overlay != null)
            overlay.addActor(this);
        return this;
    }

    @Override
    public void act(float delta) {
        if (!animating)
            return;

        // When the animation finishes, a flipped actor restarts through R(false); otherwise it
        // resets and stops.
        animationState.setPosition(getX(), getY());
        if (animationState.isComplete())
            if (flipped) {
                animationState.reset(false);
            } else {
                reset();
            }
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        if (!animating)
            return;

        // Drawing is skipped while stopped. W gets the frame time from minFrameTime, which is
        // capped at 1/30.
        this.animationState.setPosition(this.getX(), this.getY());
        this.animationState.update(ActorUtils.minFrameTime());
        this.animationState.draw(batch);
    }

    public static class AnimationCache {
        public static ObjectMap<String, ParticleEffectPool> animations = new ObjectMap<>();

        public static ParticleEffectPool getAnimation(String name, int rows, int columns) {
            // GameAssets.getSprite runs on every call, even when the name is already cached.
            ParticleEffect sprite = GameAssets.getSprite(name);
            if (!animations.containsKey(name))
                animations.put(name, new ParticleEffectPool(sprite, rows, columns));

            return animations.get(name);
        }
    }
}
