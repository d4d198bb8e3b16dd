package app.pick;

import i.b.a.w.f_2;
import i.b.a.w.m_2;

import app.util.ActorUtils;
import app.util.AnimatedActor;
import app.util.SoundManager;
import app.ui.ActorBuilder;
import app.ui.ScaleAwareActor;
import game.cards.Card;
import app.game.Textures;
import game.match.BattleScreen;
import app.game.popup.GameState;

/**
 * Shows the chosen color as a circle behind the picker, using two stacked images.
 */
public class SpinCircle extends ScaleAwareActor {
    /**
     * One instance is created when the class loads. Every constructor call replaces the shared
     * instance.
     */
    public static SpinCircle instance = new SpinCircle();
    public i.b.a.y.a.k.d[] circles = new i.b.a.y.a.k.d[2];
    public final float startScale = 1.0F;
    public final float spinSpeed = 5.0F;
    public i.b.a.y.a.k.d activeCircle;
    public static boolean flipToggle = false;
    public int lastIndex;
    public SpinCircle() {
        instance = this;
        m_2 center = BattleScreen.centerPoint;
        q0(center.d, center.f);
        for (int index = 0; index < circles.length; index++) {
            circles[index] = (i.b.a.y.a.k.d) ActorBuilder
                    .imageNamed("circle_blue")
                    .addTo(this)
                    .unwrap();
        }
        activeCircle = circles[1];
    }
    public void startSpin(int index) {
        // An even or odd random value picks the spin direction.
        startSpinAnimated(index, ActorUtils.randomInt(0, 100) % 2 == 0);
    }
    public void restoreCircle(boolean flag) {
        activeCircle = pickCircle();
        if (flag) {
            setCircleFrame(lastIndex);
        } else {
            setCircleFrameAlt(lastIndex);
        }
        activeCircle.G0();
        activeCircle.w().M = 0.0F;
        activeCircle.j(makeFadeAction());
    }
    public final i.b.a.y.a.a makeFadeAction() {
        return i.b.a.y.a.j.a.h(0.3F);
    }
    public void startSpinAnimated(int index, boolean flag) {
        lastIndex = index;
        A0(true);
        setCircleTexture(index);
        flipToggle = flag;
        updateRotation(flag);
        j(i.b.a.y.a.j.a.q(
                makeFadeAction(),
                makeBounceAction()
        ));
    }
    /**
     * flipToggle true gives 1 and false gives -1. updateRotation applies the opposite sign to its
     * flag.
     */
    public final float getFlipSign() {
        return flipToggle ? 1.0F : -1.0F;
    }
    public final i.b.a.y.a.k.d pickCircle() {
        // Ties return circles[1].
        return circles[0].P() < circles[1].P() ? circles[0] : circles[1];
    }
    public final float getSpinScale() {
        GameState.isSpin();
        return startScale;
    }
    public final String getSpinSuffix() {
        return GameState.isSpin() ? "_spin" : "";
    }
    public void resetCircles() {
        t0(getSpinScale());
        n();
        A0(false);
        w().M = 0.0F;
        for (i.b.a.y.a.b child : S0()) {
            child.n();
        }
        // -1 marks that no color has been chosen.
        lastIndex = -1;
        for (int index = 0; index < circles.length; index++) {
            ActorUtils.addSoundActor(circles[index], "circle_blue" + getSpinSuffix());
        }
    }
    /**
     * Toggles direction before moving, so this move cancels the one in showSpinTransition. For
     * example, with flipToggle true the circle moves +1000 and then -1000.
     */
    private void flipCircles(float dist, float time, Runnable action) {
        flipToggle = !flipToggle;
        updateRotation(flipToggle);
        j(i.b.a.y.a.j.a.G(
                i.b.a.y.a.j.a.w(dist * getFlipSign(), time, f_2.I),
                i.b.a.y.a.j.a.z(action),
                makeBounceAction()
        ));
    }
    public void showSpinTransition(ScaleAwareActor parent, Runnable action) {
        SoundManager.playReverse();
        n();
        new AnimatedActor(Textures.effSkip)
                .setPositionAt(BattleScreen.centerPoint)
                .play()
                .attachTo(parent);
        j(i.b.a.y.a.j.a.F(
                i.b.a.y.a.j.a.w(getFlipSign() * 1000.0F, 0.4F, f_2.H),
                i.b.a.y.a.j.a.z(() -> flipCircles(1000.0F, 0.4F, action))
        ));
    }
    public final i.b.a.y.a.a makeBounceAction() {
        return i.b.a.y.a.j.a.j(i.b.a.y.a.j.a.v(flipToggle ? 5.0F : -5.0F, 0.1F));
    }
    /**
     * An invalid index changes nothing, including lastIndex.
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
        activeCircle.G0();
        activeCircle.w().M = 0.0F;
        activeCircle.j(makeFadeAction());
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
     * No range check here. Callers must pass an index inside the enum's range.
     */
    public final void setCircleFrame(int index) {
        ActorUtils.addSoundActor(activeCircle, "circle_" + Card.CardColor.values()[index]);
    }
    public final void setCircleFrameAlt(int index) {
        ActorUtils.addSoundActor(activeCircle, "circle_" + Card.CardSymbol.values()[index]);
    }
    public final void updateRotation(boolean flag) {
        v0(getSpinScale() * (flag ? -1 : 1));
    }
}
