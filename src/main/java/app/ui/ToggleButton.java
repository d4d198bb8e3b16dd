package app.ui;

import i.b.a.y.a.k.d;

import app.util.ActorUtils;

public class ToggleButton extends ScaleAwareActor {

    public d onState, offState;

    /**
     * Sized to onState, then offState is aligned onto it, so both overlap. of keeps their own
     * settings, where wrap would reset them.
     */
    public ToggleButton(d onState, d offState) {
        this.onState = onState;
        ActorBuilder.of(onState).addTo(this);
        ActorUtils.fitToActor(this, onState);

        this.offState = offState;
        ActorBuilder.of(offState).alignTo(onState).addTo(this);
    }
}
