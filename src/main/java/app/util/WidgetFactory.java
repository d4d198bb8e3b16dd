package app.util;

import i.b.a.u.b;
import i.b.a.y.a.k.d;
import i.b.a.y.a.k.g_2;

import app.loader.GameAssets;
import app.ui.ActorBuilder;
import app.ui.ScaleAwareActor;

/**
 * Static builders that create an actor, attach it to the given parent and return it, so callers
 * can keep adjusting it.
 */
public class WidgetFactory {
	public static ScaleAwareActor createPanel(String text, b color, float maxWidth, String regionName,
											  float x, float y, int align, ScaleAwareActor parent) {
		ScaleAwareActor panel = ActorBuilder.scaleAware().addTo(parent).unwrap();
		d bottom = ActorBuilder.imageNamed(regionName).addTo(panel).unwrap();
		// The panel takes its size from the background image before the label is added. The label
		// is then sized from the image, not from the panel.
		ActorUtils.fitToActor(panel, bottom);
		panel.o0(1);
		panel.r0(x, y, align);
		// The label gets 0.9 of the image size, e.g. a 200-wide image gives a 180-wide label.
		ActorBuilder.label(text).setColor(color)
				.setScaledWidth(maxWidth).sizeScaled(bottom, 0.9F).alignTo(bottom).addTo(panel);
		return panel;
	}

	public static ScaleAwareActor createTimedPanel(String text, String regionName, float x, float y, int align,
			float width, float height, ScaleAwareActor parent, Runnable onClick) {
		ScaleAwareActor panel = ActorBuilder.scaleAware().addTo(parent).onClick(onClick).unwrap();
		// width and height reach createSpriteImage as scale factors, so 1 keeps the region's own
		// size.
		d bottom = createSpriteImage(regionName, 0, 0, 12, width, height, panel);
		ActorUtils.fitToActor(panel, bottom);
		panel.o0(1);
		panel.r0(x, y, align);
		// Unlike createPanel, the label's width scale is fixed at 1.1 and no color is set.
		ActorBuilder.label(text).sizeScaled(bottom, 0.9F).setScaledWidth(1.1F).alignTo(bottom).addTo(panel);
		return panel;
	}

	public static ScaleAwareActor createActionPanel(String text, String regionName,
													i.b.a.y.a.b cardPlaced, float width,
													float height, ScaleAwareActor parent, Runnable onClick) {
		// Uses align 1 and coordinates read from cardPlaced, so every action panel is placed the
		// same way relative to it.
		return WidgetFactory.
				createTimedPanel(text, regionName, cardPlaced.M(1), cardPlaced.O(1), 1, width, height, parent, onClick);
	}

	public static d createRegionImage(String regionName,
										float x, float y, int align, int width, int height, ScaleAwareActor parent) {
		// Sets the size in whole units, while createSpriteImage scales the region instead.
		return ActorBuilder.imageNamed(regionName).setSizeXY(width, height)
				.alignAtWith(x, y, align).addTo(parent).unwrap();
	}

	public static d createIcon(String regionName, float x, float y, int align, ScaleAwareActor parent) {
		return ActorBuilder.imageNamed(regionName)
				.alignAtWith(x, y, align).addTo(parent).unwrap();
	}

	public static d createTintedImage(String regionName, i.b.a.y.a.b parentWidget, ScaleAwareActor parent) {
		return ActorBuilder.imageNamed(regionName)
				.alignTo(parentWidget).addTo(parent).unwrap();
	}

	public static d createSpriteImage(String name, float x, float y, int align, float scaleX, float scaleY, ScaleAwareActor parent) {
		return ActorBuilder.of(new d(GameAssets.getAtlasRegion(name)))
				.setScale(scaleX, scaleY)
				.alignAtWith(x, y, align).addTo(parent).unwrap();
	}

	public static g_2 createScaledButton(String text, int align, b color, float scale, float x, float y, int gdxAlign, float width, float height, ScaleAwareActor parent) {
		// setTextAlign aligns the text inside the label; gdxAlign places the label itself at x, y.
		return ActorBuilder.label(text).setColor(color)
				.setScaledWidth(scale).setTextAlign(align)
				.setSizeXY(width, height).alignAtWith(x, y, gdxAlign).addTo(parent).unwrap();
	}

	public static g_2 createSizedButton(String text, b color, float scale, float x, float y, int gdxAlign, float width, float height, ScaleAwareActor parent) {
		return ActorBuilder.label(text).setColor(color)
				.setScaledWidth(scale)
				.setSizeXY(width, height)
				.alignAtWith(x, y, gdxAlign).addTo(parent).unwrap();
	}

	public static g_2 createButton(String text, b color, float scale, float x, float y, int align, ScaleAwareActor parent) {
		return ActorBuilder.label(text).setColor(color).setScaledWidth(scale).alignAtWith(x, y, align).addTo(parent).unwrap();
	}

	public static i.b.a.y.a.k.j_2 createFrame(i.b.a.y.a.b child,
			float x, float y, int align, float width, float height, ScaleAwareActor parent) {
		return ActorBuilder.wrapTouchable(child).setSizeXY(width, height)
				.alignAtWith(x, y, align)
				.addTo(parent).unwrap();
	}

	public static i.b.a.y.a.k.o_2 createRoundIcon(float x, float y, int align, float width, float height, ScaleAwareActor parent) {
		return ActorBuilder.emptySized(width, height).alignAtWith(x, y, align).addTo(parent).unwrap();
	}

	public static ScaleAwareActor createEditPanel(String labelText, float x, float y, int align, ScaleAwareActor parent) {
		ScaleAwareActor panel = ActorBuilder.scaleAware().alignAtWith(x, y, align).addTo(parent).unwrap();
		// The background region name is fixed, and the label takes its size from that image.
		d bg = ActorBuilder.imageNamed("info_btEditName")
				.addTo(panel).unwrap();
		ActorBuilder.label(labelText).setScaledWidth(1.3F)
				.sizeLike(bg).alignTo(bg).addTo(panel);
		return panel;
	}
}
