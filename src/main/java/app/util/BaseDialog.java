package app.util;

import com.badlogic.gdx.utils.Array;

import i.b.a.y.a.b;
import i.b.a.y.a.j.a;
import i.b.a.y.a.k.d;

import app.core.Tracker;
import app.game.ScreenRouter;
import app.ui.ActorBuilder;
import app.ui.ScaleAwareActor;

public class BaseDialog extends ScaleAwareActor {
	public ScaleAwareActor content = new ScaleAwareActor();
	public d backdrop;
	public d icon;
	public Array<b> actors = new Array<>();
	/**
	 * Read once when the class loads, so StageManager must already be built, and later view
	 * changes are not picked up.
	 */
	public static int screenWidth = StageManager.viewWidth;
	public static int screenHeight = StageManager.viewHeight;

	public BaseDialog() {
		initBackground();
		setup();
	}

	public BaseDialog(String iconName) {
		// Names starting with bg become a full-screen image with no backdrop; any other icon sits
		// at the centre over a backdrop.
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

	/**
	 * Builds neither backdrop nor icon.
	 */
	public BaseDialog(boolean enableAnimation) {
		setup();
	}

	/**
	 * Requires a dialog on the ui layer, since getTop returns null when it is empty.
	 */
	public static void addChild(AnimatedActor action) {
		getTop().actors.add(action);
	}

	private void applyVisible(boolean visible) {
		if (visible) {
			c0();
		} else {
			A0(false);
		}
	}

	public final void animateOut(boolean visible) {
		y0(i.b.a.y.a.i_2.disabled);
		content.n();
		content.j(a.F(a.i(0.4F), a.z(() -> applyVisible(visible))));
		if (backdrop != null) {
			backdrop.j(a.i(0.4F));
		}
		// Walks the actors newest first.
		for (int i = actors.size - 1; i >= 0; i--) {
			actors.get(i).c0();
		}
		// Undoes the register call made in animateIn.
		Tracker.unregister(this);
		Tracker.update();
	}

	public static BaseDialog getTop() {
		// The cast assumes the last child of the ui layer is a BaseDialog; any other actor there
		// throws ClassCastException.
		return StageManager.getLayer(StageManager.Layer.ui).S0().isEmpty() ? null : (BaseDialog) StageManager.getLayer(StageManager.Layer.ui)
				.S0().peek();
	}

	public void hide() {
		animateOut(true);
	}

	public final void setup() {
		// Added to the ui layer before show runs, so getTop already returns this dialog while it
		// appears.
		StageManager.addToLayer(StageManager.Layer.ui, this);
		ActorUtils.placeActorWith(content, screenWidth / 2, screenHeight / 2, 1, screenWidth, screenHeight, this);
		content.o0(1);
		A0(false);
		content.w().M = 0F;
		show();
	}

	public final void initBackground() {
		d background = ActorBuilder.wrapInPanel(this).unwrap();
		backdrop = background;
		ScreenRouter.scheduleRoute(background);
	}

	public void show() {
		// 0.7 reaches only the backdrop, so dialogs without one are unaffected by it.
		animateIn(0.7F);
	}

	public void animateIn(float alpha) {
		content.n();
		A0(true);
		y0(i.b.a.y.a.i_2.enabled);
		content.j(a.h(0.4F));
		if (backdrop != null) {
			backdrop.w().M = 0F;
			backdrop.j(a.b(alpha, 0.4F));
		}
		Tracker.register(this);
	}

	public void reportEvent(String event) {
		// Always reported; also logged locally on desktop only.
		i.e.h_2.b.d(event);
		if (Platform.isDesktop()) {
			ActorUtils.log(event);
		}
	}
}
