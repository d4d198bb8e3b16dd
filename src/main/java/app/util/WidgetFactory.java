/*
 * Creates positioned images, labels and composite panels through the ActorBuilder fluent chain,
 * each added to the given parent and returned for further setup. Composite panels follow one
 * order: attach an empty ScaleAwareActor, add a background image, size the panel to that image,
 * set a centre origin and position, then add a label aligned over the background. Positions use
 * libGDX Align bit flags chosen by the caller.
 */
package app.util;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.loader.GameAssets;
import app.ui.ActorBuilder;
import app.ui.ScaleAwareActor;

public class WidgetFactory {
	public static ScaleAwareActor createPanel(String text, Color color, float maxWidth, String regionName,
											  float x, float y, int align, ScaleAwareActor parent) {
		ScaleAwareActor panel = ActorBuilder.scaleAware().addTo(parent).unwrap();
		Image bottom = ActorBuilder.imageNamed(regionName).addTo(panel).unwrap();
		// Sizing must come before setPosition, since aligning by anything other than bottom-left
		// uses the panel's width and height.
		ActorUtils.fitToActor(panel, bottom);
		panel.setOrigin(1);
		panel.setPosition(x, y, align);
		// The label is placed relative to the background inside the panel, so it moves with the
		// panel.
		ActorBuilder.label(text).setColor(color)
				.setScaledWidth(maxWidth).sizeScaled(bottom, 0.9F).alignTo(bottom).addTo(panel);
		return panel;
	}

	public static ScaleAwareActor createTimedPanel(String text, String regionName, float x, float y, int align,
			float width, float height, ScaleAwareActor parent, Runnable onClick) {
		ScaleAwareActor panel = ActorBuilder.scaleAware().addTo(parent).onClick(onClick).unwrap();
		// width and height reach createSpriteImage as scaleX and scaleY, so they scale the region
		// rather than set a pixel size; 12 is Align bottom-left (left 8 plus bottom 4), putting
		// the image at the panel's corner.
		Image bottom = createSpriteImage(regionName, 0, 0, 12, width, height, panel);
		ActorUtils.fitToActor(panel, bottom);
		panel.setOrigin(1);
		panel.setPosition(x, y, align);
		ActorBuilder.label(text).sizeScaled(bottom, 0.9F).setScaledWidth(1.1F).alignTo(bottom).addTo(panel);
		return panel;
	}

	public static ScaleAwareActor createActionPanel(String text, String regionName,
													com.badlogic.gdx.scenes.scene2d.Actor cardPlaced, float width,
													float height, ScaleAwareActor parent, Runnable onClick) {
		return WidgetFactory.
				createTimedPanel(text, regionName, cardPlaced.getX(1), cardPlaced.getY(1), 1, width, height, parent, onClick);
	}

	public static Image createRegionImage(String regionName,
										float x, float y, int align, int width, int height, ScaleAwareActor parent) {
		// Sets an explicit size, unlike createIcon, which keeps the region's natural size.
		return ActorBuilder.imageNamed(regionName).setSizeXY(width, height)
				.alignAtWith(x, y, align).addTo(parent).unwrap();
	}

	public static Image createIcon(String regionName, float x, float y, int align, ScaleAwareActor parent) {
		return ActorBuilder.imageNamed(regionName)
				.alignAtWith(x, y, align).addTo(parent).unwrap();
	}

	public static Image createTintedImage(String regionName, com.badlogic.gdx.scenes.scene2d.Actor parentWidget, ScaleAwareActor parent) {
		// Only aligns the named image to parentWidget and adds it; no colour is set here.
		return ActorBuilder.imageNamed(regionName)
				.alignTo(parentWidget).addTo(parent).unwrap();
	}

	public static Image createSpriteImage(String name, float x, float y, int align, float scaleX, float scaleY, ScaleAwareActor parent) {
		// Loads the region straight from GameAssets.getAtlasRegion instead of imageNamed, and
		// applies scale rather than size.
		return ActorBuilder.of(new Image(GameAssets.getAtlasRegion(name)))
				.setScale(scaleX, scaleY)
				.alignAtWith(x, y, align).addTo(parent).unwrap();
	}

	public static Label createScaledButton(String text, int align, Color color, float scale, float x, float y, int gdxAlign, float width, float height, ScaleAwareActor parent) {
		// align sets the text alignment inside the label, while gdxAlign chooses which point of
		// the label sits at x, y.
		return ActorBuilder.label(text).setColor(color)
				.setScaledWidth(scale).setTextAlign(align)
				.setSizeXY(width, height).alignAtWith(x, y, gdxAlign).addTo(parent).unwrap();
	}

	public static Label createSizedButton(String text, Color color, float scale, float x, float y, int gdxAlign, float width, float height, ScaleAwareActor parent) {
		return ActorBuilder.label(text).setColor(color)
				.setScaledWidth(scale)
				.setSizeXY(width, height)
				.alignAtWith(x, y, gdxAlign).addTo(parent).unwrap();
	}

	public static Label createButton(String text, Color color, float scale, float x, float y, int align, ScaleAwareActor parent) {
		return ActorBuilder.label(text).setColor(color).setScaledWidth(scale).alignAtWith(x, y, align).addTo(parent).unwrap();
	}

	public static com.badlogic.gdx.scenes.scene2d.ui.ScrollPane createFrame(com.badlogic.gdx.scenes.scene2d.Actor child,
			float x, float y, int align, float width, float height, ScaleAwareActor parent) {
		// The returned pane, not child, receives the size and position.
		return ActorBuilder.wrapTouchable(child).setSizeXY(width, height)
				.alignAtWith(x, y, align)
				.addTo(parent).unwrap();
	}

	public static com.badlogic.gdx.scenes.scene2d.ui.Table createRoundIcon(float x, float y, int align, float width, float height, ScaleAwareActor parent) {
		return ActorBuilder.emptySized(width, height).alignAtWith(x, y, align).addTo(parent).unwrap();
	}

	public static ScaleAwareActor createEditPanel(String labelText, float x, float y, int align, ScaleAwareActor parent) {
		ScaleAwareActor panel = ActorBuilder.scaleAware().alignAtWith(x, y, align).addTo(parent).unwrap();
		Image bg = ActorBuilder.imageNamed("info_btEditName")
				.addTo(panel).unwrap();
		// The panel takes the background's size, with the background at its corner, and is
		// aligned again, now that it has a size.
		bg.setPosition(0, 0);
		ActorBuilder.of(panel).sizeLike(bg).alignAtWith(x, y, align);
		ActorBuilder.label(labelText).setScaledWidth(1.3F)
				.sizeLike(bg).alignTo(bg).addTo(panel);
		return panel;
	}
}
