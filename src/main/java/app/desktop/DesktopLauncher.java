package app.desktop;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import app.config.GameConfig;
import app.game.Textures;
import app.game.core.save.SaveData;
import app.loader.GameAssets;
import app.pick.Bootstrap;
import app.util.Fonts;
import app.util.LanguageManager;
import app.util.SoundManager;
import app.util.StageManager;
import game.tutorial.LoadingScreen;
import i.e.DesktopPlatform;
import i.e.h_2;

/**
 * The desktop start: opens the window and sets the program going, in the order its parts read
 * each other.
 */
public class DesktopLauncher extends ApplicationAdapter {

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Cards");
        config.setWindowedMode(360, 640);
        config.setForegroundFPS(60);
        new Lwjgl3Application(new DesktopLauncher(), config);
    }

    @Override
    public void create() {
        h_2.b = new DesktopPlatform();
        new StageManager();
        new LanguageManager();
        new GameConfig();
        GameConfig.syncColorPrefs();
        new SaveData();
        new GameAssets(loadRest -> {
            new Textures();
            new LoadingScreen(() -> {
                loadRest.run();
                Fonts.loadTitleFonts();
                new Bootstrap();
            });
        });
    }

    @Override
    public void render() {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        StageManager.actStage();
        Bootstrap.update();
        StageManager.checkClicked();
    }

    @Override
    public void resize(int width, int height) {
        StageManager.resize(width, height);
    }

    @Override
    public void pause() {
        SoundManager.pauseMusic();
    }

    @Override
    public void resume() {
        SoundManager.resumeMusic();
    }

    @Override
    public void dispose() {
        StageManager.dispose();
        GameAssets.dispose();
    }
}
