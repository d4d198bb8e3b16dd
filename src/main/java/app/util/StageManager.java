/*
 * Owns the single scene2d Stage: the constructor sizes an ExtendViewport from the screen, makes
 * the stage the input processor and adds one ScaleAwareActor per Layer. getLayer finds a layer by
 * its ordinal, so the layers must stay the stage's first actors in enum order; scene2d draws
 * children in order, so later layers draw over earlier ones.
 */
package app.util;

import com.badlogic.gdx.utils.viewport.ExtendViewport;

import com.badlogic.gdx.scenes.scene2d.Actor;

import app.ui.ScaleAwareActor;

public class StageManager {
	public static com.badlogic.gdx.scenes.scene2d.Stage stage;
	public static int viewWidth;
	public static int viewHeight;

	public StageManager() {
		com.badlogic.gdx.math.Vector2 designResolution = new com.badlogic.gdx.math.Vector2(720.0F, 1280.0F).scl(
				Platform.isCommonAspectRatio() ? 1.3F : 1.0F);
		com.badlogic.gdx.math.Vector2 vpSize = new com.badlogic.gdx.math.Vector2(designResolution.x, designResolution.y);
		float screenX = Platform.screenWidth;
		float screenY = Platform.screenHeight;
		float aspectRatio = screenX / screenY;
		float vpRatio = vpSize.x / vpSize.y;
		// scale the screen size so the design size fits inside it
		float multiplier = (aspectRatio > vpRatio) ? vpSize.y / screenY : vpSize.x / screenX;
		viewWidth = (int) (screenX * multiplier);
		viewHeight = (int) (screenY * multiplier);
		stage = new com.badlogic.gdx.scenes.scene2d.Stage(new ExtendViewport(viewWidth, viewHeight));
		com.badlogic.gdx.Gdx.input.setInputProcessor(stage);
		com.badlogic.gdx.Gdx.input.setCatchKey(4, true);
		for (int i = 0; i < Layer.values().length; i++) {
			ScaleAwareActor layer = new ScaleAwareActor();
			stage.addActor(layer);
		}
	}

	public static void actStage() {
		stage.act(ActorUtils.minFrameTime());
	}

	public static void addToLayer(Layer layer, Actor actor) {
		getLayer(layer).addActor(actor);
	}

	public static void dispose() {
		stage.dispose();
	}

	public static ScaleAwareActor getLayer(Layer layer) {
		return (ScaleAwareActor) stage.getActors().get(layer.ordinal());
	}

	public static void clearLayers() {
		Layer[] values = Layer.values();
		for (Layer value : values) {
			// Empties each layer but keeps the layer actors, so ordinal indexing still works.
			getLayer(value).clearChildren();
		}
	}

	public static void checkClicked() {
		// Draws the stage within the view rectangle; clipBegin returns false when that area is
		// empty, and then nothing is drawn.
		if (stage.getRoot().clipBegin(0F, 0F, viewWidth, viewHeight)) {
			stage.draw();
			getStage().getRoot().clipEnd();
		}
	}

	public static void resize(int width, int height) {
		stage.getViewport().update(width, height);
	}

	public enum Layer {
		game, ui, other, test, adfly;
	}

	public static com.badlogic.gdx.scenes.scene2d.Stage getStage() {
		return stage;
	}
}
