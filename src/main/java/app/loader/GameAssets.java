/*
 * Loads the assets listed by an AssetIndex into a libGDX AssetManager and serves them by name. The
 * constructor queues the three Preload types and waits for them at once, then hands the caller a
 * Runnable that loads every other type the same way, so the caller decides when that second group
 * runs. After each group, the regions of its texture atlases are copied into regions. The static
 * getters go through the single instance the constructor stores, map a name to its entry's url and
 * fetch from the manager, so none of them may run before construction.
 */
package app.loader;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

import game.base.H5;

import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.assets.loaders.ParticleEffectLoader;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import i.e.h_2;

import app.cache.AssetEntry;
import app.cache.AssetEntry.AssetType;
import app.cache.AssetIndex;
import app.game.Textures;
import app.util.Action;
import app.util.ActorUtils;
import app.util.BiAction;
import app.util.Fonts;
import app.util.Platform;
import app.util.ResultSupplier;

public class GameAssets {

    /**
     * Set by the constructor; a second construction replaces it.
     */
    public static GameAssets instance;
    public com.badlogic.gdx.assets.AssetManager manager = new com.badlogic.gdx.assets.AssetManager();
    /**
     * Maps name to entry for every queued asset. getAsset and getAssetPath resolve names here, so
     * a name must be queued first; otherwise entries.get returns null and the call throws.
     */
    public ObjectMap<String, AssetEntry> entries = new ObjectMap<>();
    public ObjectMap<String, TextureRegion> regions = new ObjectMap<>();
    public ObjectMap<String, com.badlogic.gdx.graphics.g2d.NinePatch> atlasRegions = new ObjectMap<>();
    /**
     * Created as a field before the constructor body runs, so the index exists when loadGroup
     * reads it, along with the regenerated config file on desktop.
     */
    public AssetIndex config = new AssetIndex();

    public GameAssets(Action<Runnable> loadHandler) {
        instance = this;

        // Lists the folder of every type except sound and music, plus effect/pack, which no type
        // maps to directly.
        ResultSupplier<String[]> supplier = () -> {
            Array<String> folders = new Array<>();
            for (AssetType value : AssetType.values()) {
                if (value != AssetType.sound && value != AssetType.music)
                    folders.add(AssetEntry.folderOf(value));
            }
            folders.add("effect/pack");
            return folders.toArray(String.class);
        };

        i.d.a.k(true, manager, supplier.run());

        BiAction<String, AssetType> atlasLoader = this::loadAtlasRegions;
        Action<Boolean> groupLoader = (preload) -> this.loadGroup(atlasLoader, preload);

        groupLoader.accept(true);
        // The non-preload group is not loaded here; it runs only when loadHandler calls the
        // Runnable.
        loadHandler.accept(() -> groupLoader.accept(false));
    }

    public static ParticleEffect getSprite(String key) {
        return getAsset(key, ParticleEffect.class);
    }

    public static com.badlogic.gdx.graphics.g2d.BitmapFont getFont(String name) {
        return getAsset(name, com.badlogic.gdx.graphics.g2d.BitmapFont.class);
    }

    public static com.badlogic.gdx.audio.Music getMusic(String name) {
        return getAsset(name, com.badlogic.gdx.audio.Music.class);
    }

    public static com.badlogic.gdx.graphics.g2d.NinePatch getAtlasRegion(String name) {
        com.badlogic.gdx.graphics.g2d.NinePatch region = instance.atlasRegions.get(name);
        if (region == null) {
            // Nine-patches come only from texture/pack/ui.atlas, which must already be loaded;
            // each patch is cached by name.
            TextureAtlas atlas = instance.manager.get("texture/pack/ui.atlas", TextureAtlas.class);
            region = atlas.createPatch(name);
            instance.atlasRegions.put(name, region);
        }
        return region;
    }

    public static TextureRegion getRegion(String key) {
        TextureRegion region = instance.regions.get(key);
        if (region == null) {
            try {
                // The key is looked up in entries and its name is passed to getAsset, which looks
                // it up again. A key with no entry or no loaded texture throws; the catch logs it
                // and returns Textures.atlas without caching it, so every later call retries and
                // logs again. Keys already filled in by loadAtlasRegions never reach this path.
                region = new TextureRegion(GameAssets.getAsset(instance.entries.get(key).name, com.badlogic.gdx.graphics.Texture.class));
                instance.regions.put(key, region);
            } catch (Exception e) {
                ActorUtils.logTo("Texture not found", key);
                region = app.game.Textures.atlas;
            }
        }
        return region;
    }

    public static com.badlogic.gdx.audio.Sound getSound(String key) {
        return getAsset(key, com.badlogic.gdx.audio.Sound.class);
    }

    public static String getAssetPath(String key) {
        return instance.entries.get(key).url;
    }

    public static <T> T getAsset(String key, Class<T> type) {
        return instance.manager.get(instance.entries.get(key).url, type);
    }

    public static void dispose() {
        if (instance != null)
            instance.manager.dispose();
    }

    public final void queueAsset(AssetEntry entry) {
        // On desktop, a name that is already queued is skipped, and it is logged only when its url
        // differs. On other platforms the later entry is queued too and replaces the earlier one
        // in entries.
        if (Platform.isDesktop() && entries.containsKey(entry.name)) {
            if (!entry.url.equals(entries.get(entry.name).url)) {
                ActorUtils.log("SAME: " + entry.name + "\n" + entry.type + " - " + entry.url + "\n" +
                        entries.get(entry.name).type + " - " + entries.get(entry.name).url);
            }
            return;
        }
        switch (entry.type) {
            case font:
            case fontPreload:
                BitmapFontLoader.BitmapFontParameter fontParam = new BitmapFontLoader.BitmapFontParameter();
                // Fonts and textures are filtered linearly for both minification and
                // magnification.
                fontParam.minFilter = fontParam.magFilter = com.badlogic.gdx.graphics.Texture.TextureFilter.Linear;
                manager.load(entry.url, com.badlogic.gdx.graphics.g2d.BitmapFont.class, fontParam);
                break;
            case texture:
            case texturePreload:
                com.badlogic.gdx.assets.loaders.TextureLoader.TextureParameter textureParam = new com.badlogic.gdx.assets.loaders.TextureLoader.TextureParameter();
                textureParam.minFilter = textureParam.magFilter = com.badlogic.gdx.graphics.Texture.TextureFilter.Linear;
                manager.load(entry.url, com.badlogic.gdx.graphics.Texture.class, textureParam);
                break;
            case textureAtlas:
            case textureAtlasPreload:
                manager.load(entry.url, TextureAtlas.class);
                break;
            case effect:
                manager.load(entry.url, ParticleEffect.class);
                break;
            case effectAtlas:
                ParticleEffectLoader.ParticleEffectParameter param = new ParticleEffectLoader.ParticleEffectParameter();
                // Particle images for this type come from the effect/pack atlas instead of from
                // separate files.
                param.atlasFile = "effect/pack/effectAtlas.atlas";
                manager.load(entry.url, ParticleEffect.class, param);
                break;
            case music:
                if (Platform.isWebGL()) {
                    // On WebGL, sound and music bypass the manager: the url is rewritten in place
                    // and H5.loadSound loads it. The entry object is the same one held in config,
                    // so getAssetPath later returns the rewritten url.
                    entry.url = h_2.b.p(entry.url);
                    H5.loadSound(entry.url);
                } else
                    manager.load(entry.url, com.badlogic.gdx.audio.Music.class);
                break;
            case sound:
                if (Platform.isWebGL()) {
                    entry.url = h_2.b.p(entry.url);
                    H5.loadSound(entry.url);
                } else manager.load(entry.url, com.badlogic.gdx.audio.Sound.class);
                break;
        }
        entries.put(entry.name, entry);
    }

    private void loadAtlasRegions(String assetDir, AssetType type) {
        if (!config.entriesByType.containsKey(type)) return;
        for (AssetEntry entry : config.entriesByType.get(type).values()) {
            // The path is built from the entry name, not its url, so each atlas must sit directly
            // in assetDir plus texture/pack/ under its entry name; entry ui in the main group
            // reads texture/pack/ui.atlas. Regions from all atlases share one name-keyed map, so a
            // later atlas overwrites a region with the same name.
            String url = assetDir + "texture/pack/" + entry.name + ".atlas";
            for (TextureAtlas.AtlasRegion region : manager.get(url, TextureAtlas.class).getRegions())
                regions.put(region.name, region);
        }
    }

    private void loadGroup(BiAction<String, AssetType> atlasLoader, Boolean preload) {
        for (AssetType type : AssetType.values()) {
            // Keeps types whose name ends in Preload when preload is true and all the others when
            // it is false, so each type is loaded in exactly one pass.
            if (!config.entriesByType.containsKey(type) || preload != type.name().endsWith("Preload"))
                continue;
            for (AssetEntry entry : config.entriesByType.get(type).values()) {
                queueAsset(entry);
            }
        }
        // Blocks until everything queued is loaded, because the atlas copy and Fonts.loadMainFont
        // below need the loaded assets.
        manager.finishLoading();
        atlasLoader.accept(preload ? "preload/" : "", preload ? AssetType.textureAtlasPreload : AssetType.textureAtlas);
        if (preload)
            Fonts.loadMainFont();
    }
}
