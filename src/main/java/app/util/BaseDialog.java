/*
 * Builds a dialog actor on the ui layer whose content child fades in and out over 0.4 seconds,
 * optionally over a backdrop image that fades to the alpha given to animateIn. Every constructor
 * ends in setup, which attaches the dialog and calls show, so a dialog is on screen as soon as it
 * is built. Hiding disables touch, fades the content, detaches the actors collected through
 * addChild and unregisters from Tracker.
 */
package app.util;

import com.badlogic.gdx.utils.Array;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.core.Tracker;
import app.game.ScreenRouter;
import app.ui.ActorBuilder;
import app.ui.ScaleAwareActor;

public class BaseDialog extends ScaleAwareActor {
	public ScaleAwareActor content = new ScaleAwareActor();
	public Image backdrop;
	public Image icon;
	public Array<Actor> actors = new Array<>();
	/**
	 * Read once when the class loads, so StageManager must be constructed before the first dialog
	 * or both sizes stay zero.
	 */
	public static int screenWidth = StageManager.viewWidth;
	public static int screenHeight = StageManager.viewHeight;

	public BaseDialog() {
		initBackground();
		setup();
	}

	public BaseDialog(String iconName) {
		// A name starting with bg becomes a full-screen image with no backdrop; any other name
		// gets a backdrop and a centred icon at its natural size.
		if (!iconName.startsWith("bg")) {
			initBackground();
			icon = WidgetFactory.createIcon(iconName, screenWidth / 2,
					screenHeight / 2, 1, content);
		} else {
			icon = WidgetFactory.createRegionImage(iconName, screenWidth / 2,
					screenHeight / 2, 1, screenWidth, screenHeight, content);
		}
		setup();
	}

	public BaseDialog(boolean enableAnimation) {
		setup();
	}

	public static void addChild(AnimatedActor action) {
		// Requires a dialog on the ui layer: with an empty layer getTopDialog returns null and
		// this throws.
		getTopDialog().actors.add(action);
	}

	/**
	 * hide passes true, so a hidden dialog leaves the stage once the fade ends; false keeps it
	 * attached but invisible.
	 */
	private void applyVisible(boolean visible) {
		if (visible) {
			remove();
		} else {
			setVisible(false);
		}
	}

	public final void animateOut(boolean visible) {
		setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
		content.clearActions();
		content.addAction(Actions.sequence(Actions.fadeOut(0.4F), Actions.run(() -> applyVisible(visible))));
		if (backdrop != null) {
			backdrop.addAction(Actions.fadeOut(0.4F));
		}
		for (int i = actors.size - 1; i >= 0; i--) {
			actors.get(i).remove();
		}
		Tracker.unregister(this);
		Tracker.update();
	}

	public static BaseDialog getTopDialog() {
		return StageManager.getLayer(StageManager.Layer.ui).getChildren().isEmpty() ? null : (BaseDialog) StageManager.getLayer(StageManager.Layer.ui)
				.getChildren().peek();
	}

	public void hide() {
		animateOut(true);
	}

	public final void setup() {
		StageManager.addToLayer(StageManager.Layer.ui, this);
		ActorUtils.placeActorWith(content, screenWidth / 2, screenHeight / 2, 1, screenWidth, screenHeight, this);
		content.setOrigin(1);
		setVisible(false);
		content.getColor().a = 0F;
		show();
	}

	public final void initBackground() {
		Image background = ActorBuilder.wrapInPanel(this).unwrap();
		backdrop = background;
		ScreenRouter.scheduleRoute(background);
	}

	public void show() {
		animateIn(0.7F);
	}

	public void animateIn(float alpha) {
		content.clearActions();
		setVisible(true);
		setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
		content.addAction(Actions.fadeIn(0.4F));
		if (backdrop != null) {
			backdrop.getColor().a = 0F;
			backdrop.addAction(Actions.alpha(alpha, 0.4F));
		}
		Tracker.register(this);
	}

	public void reportEvent(String event) {
		i.e.h_2.b.d(event);
		if (Platform.isDesktop()) {
			ActorUtils.log(event);
		}
	}
}
