package game.base;

/**
 * Stand-in for the browser's sound bridge. It is called only when the program runs in a browser
 * (Platform.isWebGL()), which a desktop build never does, so each call does nothing.
 */
public class H5 {
    public static void loadSound(String url) {
    }

    public static void playSound(String url) {
    }

    public static void pauseSound(String url) {
    }

    public static void stopSound(String url) {
    }

    public static void stopAllSound() {
    }

    public static void playMusic(String url) {
    }
}
