package app.util;

import i.b.a.i_2;
import i.b.a.u.s.n_2;
import i.b.a.y.a.b;
import i.b.a.y.a.k.d;
import i.b.a.y.a.k.g_2;
import i.b.a.y.a.l.f_2;
import i.b.a.y.a.l.l_2;

import app.config.DebugFlags;
import app.loader.GameAssets;
import app.ui.ScaleAwareActor;

public class ActorUtils {

    public static void setScaleX(b actor, float value) {
        setPositionWithLayer(actor, value, actor.G(), 1);
    }

    public static void setScaleY(b actor, float value) {
        setPositionWithLayer(actor, actor.F(), value, 1);
    }

    public static void addSpriteActor(d textButton, n_2 textureAtlasRegion, float x, float y, int anchor, int width, int height, ScaleAwareActor scaleAwareActor) {
        placeActorWith(textButton, x, y, anchor, width, height, scaleAwareActor);
        textButton.J0(toDrawable(textureAtlasRegion));
    }

    public static void addSoundActor(d textButton, String texture) {
        // Places the texture at the button's own M(1)/O(1) point with align 1.
        addTextureActor(textButton, texture, textButton.M(1), textButton.O(1), 1, getHeightOfName(texture), getWidthOfName(texture));
    }

    public static void addTextureActor(d actor, String name, float x, float y, int anchor, int width, int height) {
        addTextureActorWith(actor, name, x, y, anchor, width, height, null);
    }

    public static void addTextureActorWith(d actor, String name, float x, float y, int anchor, int width, int height, ScaleAwareActor scaleAwareActor) {
        addSpriteActor(actor, GameAssets.getRegion(name), x, y, anchor, width, height, scaleAwareActor);
    }

    public static void addNamedActor(d button, String dataName, int width, int height) {
        addTextureActor(button, dataName, button.M(1), button.O(1), 1, width, height);
    }

    public static ScaleAwareActor fitToActor(ScaleAwareActor actor, b image) {
        return fitToActorScaled(actor, image, 1);
    }

    public static ScaleAwareActor fitToActorScaled(ScaleAwareActor actor, b image, float scaleFactor) {
        // Sizes from the image times scaleFactor, e.g. 200x100 at 0.5 gives 100x50.
        actor.w0(image.K() * scaleFactor, image.y() * scaleFactor);
        image.q0(0, 0);
        return actor;
    }

    public static void placeOnActor(ScaleAwareActor actor, b image, float x, float y, int anchor) {
        placeActor(actor, x, y, anchor, image.K(), image.y());
        image.q0(0, 0);
    }

    public static void placeActor(b textButton, float x, float y, int align, float width, float height) {
        placeActorWith(textButton, x, y, align, width, height, null);
    }

    public static void placeActorWith(b textButton, float x, float y, int align, float width, float height, ScaleAwareActor scaleAwareActor) {
        // A width and height of zero keep the current size. A null scaleAwareActor leaves
        // parenting alone.
        if (width != 0 || height != 0)
            textButton.w0(width, height);

        textButton.r0(x, y, align);

        if (scaleAwareActor != null)
            scaleAwareActor.H0(textButton);
    }

    public static void placeRelative(b textButton, b scaleAwareActor, float width, float height) {
        placeActor(textButton, scaleAwareActor.M(1), scaleAwareActor.O(1), 1, width, height);
    }

    static public f_2 toDrawable(n_2 region) {
        return new l_2(region);
    }

    static public float minFrameTime() {
        // Never more than 1/30, about 0.0333.
        return Math.min(1f / 30f, i_2.b.d());
    }

    public static int getWidthOf(n_2 region) {
        return region.b();
    }

    public static int getWidthOfName(String name) {
        return app.util.ActorUtils.getWidthOf(GameAssets.getRegion(name));
    }

    public static d getFirstActor(ScaleAwareActor actor) {
        // The entry at index 0 must exist and be a d, or the cast throws ClassCastException.
        return (d) (actor.S0().get(0));
    }

    public static g_2 getSecondActor(ScaleAwareActor actor) {
        return getActorAt(actor, 1);
    }

    public static g_2 getActorAt(ScaleAwareActor actor, int index) {
        // index must exist in S0(), and a non-g_2 entry makes the cast throw ClassCastException.
        return (g_2) actor.S0().get(index);
    }

    public static int getHeightOf(n_2 region) {
        return region.c();
    }

    public static int getHeightOfName(String name) {
        return app.util.ActorUtils.getHeightOf(GameAssets.getRegion(name));
    }

    public static void log(Object object) {
        logTo("log", object);
    }

    public static void logTo(String tag, Object object) {
        // Nothing is logged unless DebugFlags.enabled is set. object must be non-null because
        // toString is called on it.
        if (!DebugFlags.enabled) return;

        if (Platform.isWebGL()) {
            i.e.h_2.b.k(tag + ": " + object.toString());
        } else {
            i_2.a.log(tag, object.toString());
        }
    }

    public static void flushLog() {
        i_2.a.f();
    }

    public static float randomFloat(float min, float max) {
        return i.b.a.w.g_2.m(min, max);
    }

    public static int randomInt(int min, int max) {
        return i.b.a.w.g_2.o(min, max);
    }

    public static long randomLong(long min, long max) {
        return i.b.a.w.g_2.p(min, max);
    }

    public static void scaleActor(b actor, float scale) {
        app.util.ActorUtils.scaleActorXY(actor, scale, scale);
    }
    public static void scaleActorXY(b textButton, float sx, float sy) {
        // Re-places the actor at its own M(1)/O(1) point with align 1 after resizing, e.g. 100x40
        // scaled by 1.5 becomes 150x60.
        placeRelative(textButton, textButton, textButton.K() * sx, textButton.y() * sy);
    }

    public static void setScaleAll(b actor, float scale) {
        setScaleWithLayer(actor, scale, 1);
    }

    public static void setScaleWithLayer(b actor, float scale, int layer) {
        actor.o0(layer);
        actor.s0(scale);
    }

    /**
     * A null runnable is skipped, and the argument is returned either way for chaining.
     */
    public static Runnable runIfPresent(Runnable runnable) {
        if (runnable != null) {
            runnable.run();
        }
        return runnable;
    }

    public static void setPositionX(b actor, float value) {
        setPositionXY(actor, value, value);
    }

    public static void setPositionXY(b actor, float x, float y) {
        setPositionWithLayer(actor, x, y, 1);
    }

    public static void setPositionWithLayer(b actor, float x, float y, int layer) {
        actor.o0(layer);
        actor.u0(x, y);
    }
}
