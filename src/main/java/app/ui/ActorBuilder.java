package app.ui;

import com.badlogic.gdx.utils.ObjectMap;

import i.b.a.u.s.n_2;
import i.b.a.y.a.e;
import i.b.a.y.a.f_2;
import i.b.a.y.a.i_2;
import i.b.a.y.a.k.d;
import i.b.a.y.a.k.g_2;
import i.b.a.y.a.k.j_2;
import i.b.a.y.a.k.o_2;
import i.b.a.y.a.k.r_2;

import app.game.Textures;
import app.loader.GameAssets;
import app.util.ActorUtils;
import app.util.Fonts;
import app.util.SoundManager;
import app.util.StageManager;

public class ActorBuilder {

    /**
     * of and wrap share this instance, and each factory call replaces its actor. A returned
     * builder must be used before the next factory call.
     */
    public static ActorBuilder defaultInstance = new ActorBuilder();

    public static ActorBuilder scaleAware() {
        return wrap(new ScaleAwareActor());
    }

    public static ActorBuilder dimOverlay(e parent) {
        // Builds a full-view box, tints it, sets w().M to 0.7 and centres it.
        return solidBox(StageManager.viewWidth, StageManager.viewHeight).setColor(i.b.a.u.b.e).setZoom(0.7f).center().addTo(parent);
    }

    public static ActorBuilder solidBox(int width, int height) {
        // Size is set before the 1.2 scale is applied.
        return wrap(new d(Textures.atlas)).setSizeXY(width, height).setScaleUniform(1.2f);
    }

    public static ActorBuilder image(n_2 texture) {
        return wrap(new d(texture));
    }

    public static ActorBuilder imageNamed(String name) {
        return image(GameAssets.getRegion(name));
    }

    public static ActorBuilder spacer() {
        return label("   ");
    }

    public static ActorBuilder label(String content) {
        return createLabel(content, Fonts.titleFont);
    }

    /**
     * Without fitHeight, or when y() is 0, the scale is cut in proportion until d() no longer
     * exceeds K(). For example, K0 1, K 200 and d 250 give 0.8. Otherwise the scale steps down in
     * tenths until f() fits within y().
     */
    public static g_2 fitToBounds(g_2 label, boolean fitHeight, float targetSize) {
        if (label.y() == 0 || !fitHeight) {
            if (label.d() <= label.K()) return label;
            label.Q0(label.K0() * label.K() / label.d());
            return label;
        }
        if (label.f() <= label.y()) {
            return label;
        }
        // Tries 1.0 down to 0.1 times K0(). If none fits, the label keeps the last scale tried.
        for (int i = 10; i > 0; i--) {
            label.Q0(i * .1f * label.K0());
            if (label.f() <= label.y())
                return label;
        }
        return label;
    }

    public static ActorBuilder createLabel(String content, i.b.a.u.s.b font) {
        g_2 label = new g_2(content, new g_2.a(font, i.b.a.u.b.a)) {
            @Override
            public void Q0(float fontScale) {
                // Every scale passed in is multiplied by font.r().o, so callers give it relative
                // to the font.
                super.Q0(fontScale * font.r().o);
            }

            @Override
            public void T0(CharSequence text) {
                super.T0(text);
                // Labels marked by setFitText refit on every text change.
                Float fitSize = (Float) getUserData(this, "fit");
                if (fitSize != null)
                    fitToBounds(this, M0(), fitSize);
            }
        };
        label.O0(1);
        label.y0(i_2.disabled);
        return wrap(label).setText(content);
    }

    public static void putUserData(i.b.a.y.a.b actor, String key, Object data) {
        ObjectMap<String, Object> userData;
        Object existing = actor.J();
        // A user object that is not a map is replaced by a fresh map and lost.
        if (existing == null || !(existing instanceof ObjectMap)) {
            userData = new ObjectMap<>();
            actor.z0(userData);
        } else {
            userData = (ObjectMap<String, Object>) existing;
        }
        userData.put(key, data);
    }

    public static Object getUserData(i.b.a.y.a.b actor, String key) {
        Object existing = actor.J();
        // Returns null when the actor has no map or the key is absent.
        if (existing == null || !(existing instanceof ObjectMap))
            return null;
        ObjectMap<String, Object> userData = (ObjectMap<String, Object>) existing;
        return userData.get(key);
    }

    public static ActorBuilder empty() {
        return wrap(new o_2().u1());
    }

    public static ActorBuilder emptySized(float width, float height) {
        return wrap(new o_2().u1()).setSizeXY(width, height);
    }

    public static ActorBuilder of(i.b.a.y.a.b actor) {
        return defaultInstance.useActor(actor);
    }

    /**
     * Unlike of, this runs applyDefaults, which resets r0 and o0 on the actor.
     */
    public static ActorBuilder wrap(i.b.a.y.a.b actor) {
        return defaultInstance.useActor(actor).applyDefaults();
    }

    public static ActorBuilder wrapTouchable(i.b.a.y.a.b actor) {
        return wrap(new j_2(actor));
    }

    public static ActorBuilder toggle(String onKey, String offKey) {
        // The casts hold because imageNamed always wraps a new d.
        return wrap(new ToggleButton((d) imageNamed(onKey).unwrap(), (d) imageNamed(offKey).unwrap()));
    }

    public static i.b.a.y.a.b getActor(ActorBuilder builder) {
        return builder.actor;
    }

    public i.b.a.y.a.b actor;

    public g_2 getLabel() {
        return (g_2) actor;
    }

    public ActorBuilder position(float x, float y) {
        actor.Y(x, y);
        return this;
    }

    public ActorBuilder positionY(float y) {
        return position(0, y);
    }

    public ActorBuilder align(int align) {
        actor.o0(align);
        return this;
    }

    public ActorBuilder addTo(e parent) {
        if (parent != null)
            parent.H0(actor);
        return this;
    }

    public ActorBuilder alignAt(float x, float y) {
        return alignAtWith(x, y, 1);
    }

    public ActorBuilder alignAtWith(float x, float y, int cornerAlign) {
        actor.r0(x, y, cornerAlign);
        return this;
    }

    public ActorBuilder alignTo(i.b.a.y.a.b target) {
        return alignAt(target.M(1), target.O(1));
    }

    public ActorBuilder alignToPoint(i.b.a.y.a.b target, int localPoint, int targetPoint) {
        return alignAtWith(target.M(localPoint), target.O(localPoint), targetPoint);
    }

    public ActorBuilder setWidth(float width) {
        actor.s0(width);
        return this;
    }

    public ActorBuilder setPadding(float padding) {
        actor.d0(padding);
        return this;
    }

    public ActorBuilder setSpacing(float spacing) {
        actor.t0(spacing);
        return this;
    }

    public ActorBuilder useActor(i.b.a.y.a.b actor) {
        this.actor = actor;
        return this;
    }

    public ActorBuilder applyDefaults() {
        actor.r0(0, 0, 1);
        actor.o0(1);
        return this;
    }

    public ActorBuilder setSquare(float size) {
        return setSizeXY(size, size);
    }

    public ActorBuilder setSizeXY(float width, float height) {
        actor.w0(width, height);
        return this;
    }

    public ActorBuilder sizeLike(i.b.a.y.a.b source) {
        return setSizeXY(source.K(), source.y());
    }

    public ActorBuilder setScaleUniform(float factor) {
        return setScale(factor, factor);
    }

    public ActorBuilder setScale(float scaleX, float scaleY) {
        ActorUtils.scaleActorXY(actor, scaleX, scaleY);
        return this;
    }

    public ActorBuilder sizeScaled(i.b.a.y.a.b source, float factor) {
        return setSizeXY(source.K() * factor, source.y() * factor);
    }

    public ActorBuilder addAction(i.b.a.y.a.a action) {
        actor.j(action);
        return this;
    }

    public ActorBuilder setTouchable(boolean enabled) {
        actor.y0(enabled ? i_2.enabled : i_2.disabled);
        return this;
    }

    public ActorBuilder setTextAlign(int alignment) {
        if (actor instanceof g_2) {
            ((g_2) actor).O0(alignment);
        } else if (actor instanceof r_2) {
            ((r_2) actor).X0(alignment);
        } else if (actor instanceof i.b.a.y.a.k.p_2) {
            ((i.b.a.y.a.k.p_2) actor).X0(alignment);
        }
        return this;
    }

    public ActorBuilder setText(String content) {
        if (actor instanceof g_2) getLabel().T0(content);
        else if (actor instanceof r_2) ((r_2) actor).Y0(content);
        else if (actor instanceof i.b.a.y.a.k.p_2) ((i.b.a.y.a.k.p_2) actor).Y0(content);
        return this;
    }

    public ActorBuilder setZoom(float value) {
        actor.w().M = value;
        return this;
    }

    public ActorBuilder setTransform(boolean enabled) {
        actor.A0(enabled);
        return this;
    }

    public ActorBuilder setWrap(boolean enabled) {
        if (actor instanceof g_2)
            getLabel().V0(enabled);
        return this;
    }

    public ActorBuilder center() {
        return alignAt(StageManager.viewWidth / 2, StageManager.viewHeight / 2);
    }

    public ActorBuilder centerIn(i.b.a.y.a.b container) {
        return alignAt(container.K() / 2, container.y() / 2);
    }

    public ActorBuilder pack() {
        actor.n();
        return this;
    }

    public ActorBuilder onClick(Runnable callback) {
        return clickWithEffects(true, true, true, callback);
    }

    public ActorBuilder clickWithEffects(boolean sound, boolean scale, boolean zoom, Runnable callback) {
        // Without an actor, a bare one is created so the listener has something to attach to.
        if (actor == null) actor = new i.b.a.y.a.b();
        actor.l(new i.b.a.y.a.l.d() {
            float clickScale = 1f;
            float clickAnimFactor = .02f;
            float clickAnimTime = .1f;
            // One action instance is built per listener and reused for every click.
            i.b.a.y.a.a clickAnim = i.b.a.y.a.j.a.F(
                    i.b.a.y.a.j.a.C(1f - clickAnimFactor, 1f - clickAnimFactor, clickAnimTime),
                    i.b.a.y.a.j.a.C(clickScale, clickScale, clickAnimTime));

            @Override
            public void l(f_2 event, float x, float y) {
                // Only q() 0 triggers the sound, the animation and the callback.
                if (event.q() != 0) return;
                if (sound) SoundManager.playClick();
                // The animation targets whatever actor the builder holds when the click happens.
                if (scale && getActor(ActorBuilder.this) != null)
                    getActor(ActorBuilder.this).j(clickAnim);
                ActorUtils.runIfPresent(callback);
            }

            @Override
            public void b(f_2 event, float x, float y, int pointer, i.b.a.y.a.b fromActor) {
                // Only pointer 0 with zoom on changes w().M: it becomes 0.7 in b and goes back to
                // 1 in c.
                if (pointer != 0 || !zoom || getActor(ActorBuilder.this) == null) return;
                getActor(ActorBuilder.this).w().M = .7f;
            }

            @Override
            public void c(f_2 event, float x, float y, int pointer, i.b.a.y.a.b toActor) {
                if (pointer != 0 || !zoom || getActor(ActorBuilder.this) == null) return;
                getActor(ActorBuilder.this).w().M = 1;
            }
        });
        return this;
    }

    public ActorBuilder setColor(i.b.a.u.b color) {
        actor.k0(color);
        return this;
    }

    public ActorBuilder setFitText(String text, boolean resize) {
        if (actor instanceof g_2) {
            g_2 label = getLabel();
            // The current K0() is stored under "fit" before the text is set, so the T0 override
            // refits. Wrapping is switched on first as well, so fitToBounds sees M0() as true.
            putUserData(actor, "fit", label.K0());
            if (resize) setWrap(true);
            label.T0(text);
        }
        return this;
    }

    public ActorBuilder fitText(String text) {
        return setFitText(text, false);
    }

    public ActorBuilder fitTextAndResize(String text) {
        return setFitText(text, true);
    }

    public ActorBuilder setScaledWidth(float scaledWidth) {
        if (actor instanceof g_2)
            ((g_2) actor).Q0(scaledWidth);
        return this;
    }

    public ActorBuilder matchScale(g_2 other) {
        if (actor instanceof g_2)
            ((g_2) actor).Q0(other.K0());
        return this;
    }

    /**
     * Unchecked cast, so a wrong T fails with ClassCastException at the caller's assignment.
     */
    public <T> T unwrap() {
        return ((T) actor);
    }
}
