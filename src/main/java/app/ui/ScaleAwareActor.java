/*
 * A Group that draws with transform off while it is unscaled and unrotated, and turns transform on
 * after any scale or rotation change, because with it off the group's scale and rotation would not
 * reach its children.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.Group;

public class ScaleAwareActor extends Group {

    public boolean suppressInput;

    public ScaleAwareActor() {
        setTransform(false);
    }

    @Override
    public void setScale(float scaleXY) {
        super.setScale(scaleXY);
        updateInputState();
    }

    @Override
    public void setScaleX(float rotation) {
        super.setScaleX(rotation);
        updateInputState();
    }

    @Override
    public void setScale(float x, float y) {
        super.setScale(x, y);
        updateInputState();
    }

    @Override
    public void scaleBy(float degrees) {
        super.scaleBy(degrees);
        updateInputState();
    }

    @Override
    public void scaleBy(float x, float y) {
        super.scaleBy(x, y);
        updateInputState();
    }

    @Override
    public void rotationChanged() {
        super.rotationChanged();
        updateInputState();
    }

    public final void updateInputState() {
        boolean transformed = getScaleX() != 1f || getScaleY() != 1f || getRotation() != 0f;
        setTransform(transformed); // true only while scaled or rotated
    }

    @Override
    public void act(float delta) {
        // While suppressInput is set, act is skipped, so actions on this group and its children
        // stop advancing.
        if (!suppressInput)
            super.act(delta);
    }
}
