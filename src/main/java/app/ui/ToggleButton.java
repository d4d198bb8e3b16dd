/*
 * Holds two images in one group: the on image, passed with the group to ActorUtils.fitToActor, and
 * the off image, centered on it and added last so it draws above.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.util.ActorUtils;

public class ToggleButton extends ScaleAwareActor {

    public Image onState, offState;

    public ToggleButton(Image onState, Image offState) {
        this.onState = onState;
        ActorBuilder.of(onState).addTo(this);
        ActorUtils.fitToActor(this, onState);

        this.offState = offState;
        ActorBuilder.of(offState).alignTo(onState).addTo(this);
    }
}
