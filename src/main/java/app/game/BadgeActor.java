/*
 * Builds a badge from two images: a frame from Textures.boxAvatar, scaled by scale and centred in
 * this actor, and a second image aligned to that frame with a small offset and scaled slightly
 * smaller. The frame's scaled width and height go to ActorUtils.placeActorWith together with x, y,
 * align and reference to position this actor.
 */
package app.game;

import app.util.ActorUtils;
import app.ui.ActorBuilder;
import app.ui.ScaleAwareActor;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class BadgeActor extends ScaleAwareActor {

	public com.badlogic.gdx.scenes.scene2d.ui.Image label;
	public float zOffset;

	public BadgeActor(String imageId, float x, float y, int align, ScaleAwareActor reference, float scale) {
		// This local label shadows the field; the field only ever holds the inner image built
		// below.
		Actor label = ActorBuilder.imageNamed(Textures.boxAvatar).addTo(this).unwrap();
		ActorUtils.scaleActor(label, scale);
		ActorUtils.placeActorWith(this, x, y, align, label.getWidth(), label.getHeight(), reference);
		ActorBuilder.of(label).centerIn(this);
		// zOffset is assigned inside the chain, so scale 1.0 gives the inner image 0.95, and
		// setLabelText reapplies that same value after changing the image.
		this.label = ActorBuilder.imageNamed(imageId)
				.alignTo(label)
				.position(1.0f, 2.5f)
				.addTo(this)
				.setScaleUniform(zOffset = scale - 0.05f)
				.unwrap();
	}

	public BadgeActor(float x, float y, int align, ScaleAwareActor reference, float scale) {
		this(Textures.btRed, x, y, align, reference, scale);
	}

	public BadgeActor(Actor target, ScaleAwareActor reference, float scale) {
		// Alignment 1 is libGDX Align.center, so the badge is placed on target's centre point and
		// centred there.
		this(Textures.avatar0, target.getX(1), target.getY(1), 1, reference, scale);
	}

	public void setLabelText(String text) {
		ActorUtils.addSoundActor(label, text);
		ActorUtils.scaleActor(label, zOffset);
	}

}
