package app.util;

import com.badlogic.gdx.utils.FloatArray;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

public class Platform {
    /**
     * Read once when the class initializes; later size changes are not reflected.
     */
    public static final float screenWidth = Gdx.graphics.getWidth();
    public static final float screenHeight = Gdx.graphics.getHeight();

    /**
     * Larger side over smaller side, so orientation does not matter: 1920x1080 and 1080x1920 both
     * give about 1.7778.
     */
    public static final float screenAspectRatio = Math.max(screenWidth, screenHeight) / Math.min(screenWidth, screenHeight);
    public static FloatArray commonAspectRatios = FloatArray.with(1.5f, 1.3333334f, 1.3339844f, 1.3333334f, 1.4316547f, 1.3333334f, 1.3170732f);

    public static boolean isAndroid() {
        return Gdx.app.getType() == Application.ApplicationType.Android;
    }

    /**
     * Checks if the app is running on desktop.
     *
     * @return true if the app is running on desktop, false otherwise
     */
    public static boolean isDesktop() {
        return Gdx.app.getType() == Application.ApplicationType.Desktop;
    }

    /**
     * Checks if there is no file in the font directory.
     *
     * @return true if there are no font files, false otherwise.
     */
    public static boolean hasNoFontFiles() {
        return Gdx.files.internal("font").list().length == 0;
    }

    public static boolean isCommonAspectRatio() {
        // This is an exact float match, so only a ratio equal to one of the listed floats counts.
        return commonAspectRatios.contains(screenAspectRatio);
    }

    public static boolean isWebGL() {
        return Gdx.app.getType() == Application.ApplicationType.WebGL;
    }
}
