/*
 * Opens a 360 by 640 window at 60 frames per second and runs the game in an LWJGL3 application
 * whose input swaps on-screen text entry for a Swing dialog. create sets the platform object and
 * the shared managers, then loads assets in two stages: GameAssets hands over a loader for the
 * rest, and that loader runs only once LoadingScreen calls back, followed by title fonts and
 * Bootstrap. Each frame clears the screen, acts the stage, updates Bootstrap and checks clicks.
 * pause, resume and dispose pass on to the sound and asset managers.
 */
package app.desktop;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;

import javax.swing.JOptionPane;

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
        launch(new DesktopLauncher(), config);
    }

    /** Runs the program in its window, with a text dialog for the text it asks of the player. */
    public static void launch(DesktopLauncher program, Lwjgl3ApplicationConfiguration config) {
        // The anonymous subclass exists only to supply the custom input. The Lwjgl3Application
        // constructor runs the loop and calls create on program.
        new Lwjgl3Application(program, config) {
            @Override
            public Lwjgl3Input createInput(Lwjgl3Window window) {
                return new DefaultLwjgl3Input(window) {
                    // LWJGL3 has no text box of its own: a small dialog asks for the text on a
                    // thread of its own, so the game keeps drawing, and the answer comes back on
                    // the game's thread.
                    @Override
                    public void getTextInput(TextInputListener listener, String title, String text, String hint,
                                             Input.OnscreenKeyboardType type) {
                        new Thread(() -> {
                            // title becomes the dialog message and text its starting value, while
                            // hint and type are ignored. A cancelled or closed dialog returns
                            // null, which selects canceled below.
                            String answer = JOptionPane.showInputDialog(null, title, text);
                            Gdx.app.postRunnable(() -> {
                                if (answer != null) listener.input(answer);
                                else listener.canceled();
                            });
                        }, "text input").start();
                    }
                };
            }
        };
    }

    @Override
    public void create() {
        // Set before anything else, since MatchScene reads h_2.b.o when its class loads.
        h_2.b = new DesktopPlatform();
        new StageManager();
        new LanguageManager();
        new GameConfig();
        GameConfig.syncColorPrefs();
        new SaveData();
        // loadRest runs only from LoadingScreen's callback, so the remaining assets, the title
        // fonts and Bootstrap all come after the loading screen exists.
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
        // Bootstrap.update runs after the stage has acted and before clicks are checked.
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
