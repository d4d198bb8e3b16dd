package app.ui;

import i.b.a.y.a.e;

/**
 * Keeps a1 in step with F(), G() and E(). Each override below recalculates it after the superclass
 * change, starting from false.
 */
public class ScaleAwareActor extends e {

    public boolean suppressInput;

    public ScaleAwareActor() {
        a1(false);
    }

    @Override
    public void t0(float scaleXY) {
        super.t0(scaleXY);
        updateInputState();
    }

    @Override
    public void v0(float rotation) {
        super.v0(rotation);
        updateInputState();
    }

    @Override
    public void u0(float x, float y) {
        super.u0(x, y);
        updateInputState();
    }

    @Override
    public void f0(float degrees) {
        super.f0(degrees);
        updateInputState();
    }

    @Override
    public void g0(float x, float y) {
        super.g0(x, y);
        updateInputState();
    }

    @Override
    public void e0() {
        super.e0();
        updateInputState();
    }

    public final void updateInputState() {
        boolean transformed = F() != 1f || G() != 1f || E() != 0f;
        a1(transformed); // true only while scaled or rotated
    }

    /**
     * While suppressInput is set, super.i is skipped entirely.
     */
    @Override
    public void i(float delta) {
        if (!suppressInput)
            super.i(delta);
    }
}
