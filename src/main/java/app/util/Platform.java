package app.util;

import com.badlogic.gdx.utils.FloatArray;

import i.b.a.c;
import i.b.a.i_2;

public class Platform {
    /**
     * Read once when the class initializes; later size changes are not reflected.
     */
    public static final float screenWidth = i_2.b.getWidth();
    public static final float screenHeight = i_2.b.getHeight();

    /**
     * Larger side over smaller side, so orientation does not matter: 1920x1080 and 1080x1920 both
     * give about 1.7778.
     */
    public static final float screenAspectRatio = Math.max(screenWidth, screenHeight) / Math.min(screenWidth, screenHeight);
    public static FloatArray commonAspectRatios = FloatArray.with(1.5f, 1.3333334f, 1.3339844f, 1.3333334f, 1.4316547f, 1.3333334f, 1.3170732f);

    public static boolean isAndroid() {
        return i_2.a.getType() == c.a.Android;
    }

    /**
     * Checks if the app is running on desktop.
     *
     * @return true if the app is running on desktop, false otherwise
     */
    public static boolean isDesktop() {
        return i_2.a.getType() == c.a.Desktop;
    }

    /**
     * Checks if there is no file in the font directory.
     *
     * @return true if there are no font files, false otherwise.
     */
    public static boolean hasNoFontFiles() {
        return i_2.e.a("font").i().length == 0;
    }

    public static boolean isCommonAspectRatio() {
        // This is an exact float match, so only a ratio equal to one of the listed floats counts.
        return commonAspectRatios.contains(screenAspectRatio);
    }

    public static boolean isWebGL() {
        return i_2.a.getType() == c.a.WebGL;
    }
}
