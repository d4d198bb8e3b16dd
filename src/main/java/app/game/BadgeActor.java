package app.game;

import app.util.ActorUtils;
import app.ui.ActorBuilder;
import app.ui.ScaleAwareActor;
import i.b.a.y.a.b;

public class BadgeActor extends ScaleAwareActor {

	public i.b.a.y.a.k.d label;
	public float zOffset;

	/**
	 * The box is added first so the image drawn over it stays on top. The image is scaled 0.05
	 * below the box so it sits inside the frame.
	 */
	public BadgeActor(String imageId, float x, float y, int align, ScaleAwareActor reference, float scale) {
		b label = (i.b.a.y.a.k.d) ActorBuilder.imageNamed(Textures.boxAvatar).addTo(this).unwrap();
		ActorUtils.scaleActor(label, scale);
		ActorUtils.placeActorWith(this, x, y, align, label.K(), label.y(), reference);
		ActorBuilder.of(label).centerIn(this);
		this.label = (i.b.a.y.a.k.d) ActorBuilder.imageNamed(imageId)
				.alignTo(label)
				.position(1.0f, 2.5f)
				.addTo(this)
				.setScaleUniform(zOffset = scale - 0.05f)
				.unwrap();
	}

	public BadgeActor(float x, float y, int align, ScaleAwareActor reference, float scale) {
		this(Textures.btRed, x, y, align, reference, scale);
	}

	public BadgeActor(b target, ScaleAwareActor reference, float scale) {
		// Align 1 is passed with the target's M(1) and O(1) values.
		this(Textures.avatar0, target.M(1), target.O(1), 1, reference, scale);
	}

	/**
	 * Reapplies the stored scale after changing the text, keeping the image inside the box.
	 */
	public void setLabelText(String text) {
		ActorUtils.addSoundActor(label, text);
		ActorUtils.scaleActor(label, zOffset);
	}

}
