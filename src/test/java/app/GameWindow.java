/*
 * A test harness that launches the desktop program once on a daemon thread and runs test steps on
 * its render thread. start guards the launch with the launched flag. It then blocks on the started
 * future, which the overridden create completes, and polls until Bootstrap.instance exists; toMenu
 * builds on start. run posts a Callable through Gdx.app.postRunnable and blocks for its result, so
 * any read or change of program state from a test should go through it.
 */
package app;

import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.Callable;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import app.desktop.DesktopLauncher;
import app.pick.Bootstrap;
import app.screens.extra.MenuScreen;
import app.util.BaseDialog;
import game.tutorial.LoadingScreen;

/**
 * Starts the program once per test run, as its start joins it, in a real window, with its
 * preferences in a fresh folder, waits until it shows the menu, and runs test steps on the
 * program's own thread.
 */
public final class GameWindow {
    public static String prefsDir;
    /** Whether the loading screen was the dialog on top right after the start. */
    public static boolean loadingShown;
    /**
     * This is completed only from create, so once it is done, every later start call passes the
     * get at once.
     */
    private static final CompletableFuture<Void> started = new CompletableFuture<>();
    /**
     * Read and set only inside the synchronized start, so the window is launched at most once per
     * JVM.
     */
    private static boolean launched;

    public static synchronized void start() throws Exception {
        if (!launched) {
            launched = true;
            prefsDir = Files.createTempDirectory("prefs").toString() + "/";
            Thread thread = new Thread(() -> {
                Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
                config.setWindowedMode(360, 640);
                config.setPreferencesConfig(prefsDir, com.badlogic.gdx.Files.FileType.Absolute);
                DesktopLauncher.launch(new DesktopLauncher() {
                    @Override
                    public void create() {
                        super.create();
                        // Checked right after super.create, before any later frame can replace the
                        // top dialog.
                        loadingShown = BaseDialog.getTopDialog() instanceof LoadingScreen;
                        started.complete(null);
                    }
                }, config);
            });
            // As a daemon, the program's thread does not keep the JVM alive once the tests end.
            thread.setDaemon(true);
            thread.start();
        }
        // This throws TimeoutException if create has not finished within 60 s. The poll below then
        // tries at most 300 times 100 ms, about 30 s, and returns without failing if
        // Bootstrap.instance is still null.
        started.get(60, TimeUnit.SECONDS);
        // The loading screen runs for a few seconds before the rest of the program is built.
        for (int i = 0; i < 300 && !run(() -> Bootstrap.instance != null); i++)
            Thread.sleep(100);
    }

    /** Starts the program if needed and brings it back to the menu, offline and in normal mode. */
    public static void toMenu() throws Exception {
        start();
        run(() -> {
            MenuScreen.show3();
            return null;
        });
        // Gives the menu half a second to settle before the next step.
        Thread.sleep(500);
    }

    /** Runs a step on the program's thread and returns its result. */
    public static <T> T run(Callable<T> step) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        Gdx.app.postRunnable(() -> {
            try {
                result.complete(step.call());
            } catch (Throwable e) {
                // Catching Throwable lets even errors reach the waiting test instead of leaving it
                // blocked.
                result.completeExceptionally(e);
            }
        });
        // A failure inside the step surfaces here as ExecutionException, and a step that never
        // runs ends in TimeoutException after 30 s.
        return result.get(30, TimeUnit.SECONDS);
    }
}
