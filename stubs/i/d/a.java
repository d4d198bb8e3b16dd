package i.d;

import com.badlogic.gdx.assets.AssetManager;

/**
 * Stand-in for an outside helper that GameAssets hands the asset manager and its folders to. Its
 * work is not in this code, and the assets load without it, so it does nothing.
 */
public class a {
    public static void k(boolean enabled, AssetManager manager, String[] folders) {
    }
}
