package app.util;

import com.badlogic.gdx.utils.viewport.ExtendViewport;

import i.b.a.y.a.b;

import app.ui.ScaleAwareActor;

public class StageManager {
	public static i.b.a.y.a.h_2 stage;
	public static int viewWidth;
	public static int viewHeight;

	public StageManager() {
		i.b.a.w.m_2 designResolution = new i.b.a.w.m_2(720.0F, 1280.0F).b(
				Platform.isCommonAspectRatio() ? 1.3F : 1.0F);
		i.b.a.w.m_2 vpSize = new i.b.a.w.m_2(designResolution.d, designResolution.f);
		float screenX = Platform.screenWidth;
		float screenY = Platform.screenHeight;
		float aspectRatio = screenX / screenY;
		float vpRatio = vpSize.f / vpSize.d;
		// scale the screen size so the design size fits inside it
		float multiplier = (aspectRatio > vpRatio) ? vpSize.f / screenY : vpSize.d / screenX;
		viewWidth = (int) (screenX * multiplier);
		viewHeight = (int) (screenY * multiplier);
		stage = new i.b.a.y.a.h_2(new ExtendViewport(viewWidth, viewHeight));
		i.b.a.i_2.d.e(stage);
		i.b.a.i_2.d.h(4, true);
		// One child per Layer constant, added in enum order. getLayer finds a layer by ordinal, so
		// these must be the stage's first children and the enum order must stay fixed.
		for (int i = 0; i < Layer.values().length; i++) {
			ScaleAwareActor layer = new ScaleAwareActor();
			stage.O(layer);
		}
	}

	public static void actStage() {
		stage.N(ActorUtils.minFrameTime());
	}

	public static void addToLayer(Layer layer, b actor) {
		getLayer(layer).H0(actor);
	}

	public static void dispose() {
		stage.dispose();
	}

	public static ScaleAwareActor getLayer(Layer layer) {
		// The cast relies on the child at that index being one of the layers added in the
		// constructor.
		return (ScaleAwareActor) stage.a0().get(layer.ordinal());
	}

	public static void clearLayers() {
		Layer[] values = Layer.values();
		for (Layer value : values) {
			getLayer(value).L0();
		}
	}

	public static void checkClicked() {
		if (stage.e0().p(0F, 0F, viewWidth, viewHeight)) {
			stage.W();
			getStage().e0().q();
		}
	}

	public static void resize(int width, int height) {
		stage.f0().update(width, height);
	}

	public enum Layer {
		game, ui, other, test, adfly;
	}

	public static i.b.a.y.a.h_2 getStage() {
		return stage;
	}
}
