package app.loader;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

import game.base.H5;

import i.b.a.q.f.c;
import i.b.a.q.f.i_2;
import i.b.a.u.s.f_2;
import i.b.a.u.s.m_2;
import i.b.a.u.s.n_2;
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
     * The constructor sets this, and every static getter reads it, so the getters fail before a
     * GameAssets exists.
     */
    public static GameAssets instance;
    public i.b.a.q.e manager = new i.b.a.q.e();
    public ObjectMap<String, AssetEntry> entries = new ObjectMap<>();
    public ObjectMap<String, n_2> regions = new ObjectMap<>();
    public ObjectMap<String, i.b.a.u.s.e> atlasRegions = new ObjectMap<>();
    public AssetIndex config = new AssetIndex();

    public GameAssets(Action<Runnable> loadHandler) {
        instance = this;

        // Collects the folder of every type except sound and music, plus "effect/pack".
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

        // Preload types are queued and loaded now. The rest load only when loadHandler runs the
        // runnable it receives.
        groupLoader.accept(true);
        loadHandler.accept(() -> groupLoader.accept(false));
    }

    public static f_2 getSprite(String key) {
        return getAsset(key, f_2.class);
    }

    public static i.b.a.u.s.b getFont(String name) {
        return getAsset(name, i.b.a.u.s.b.class);
    }

    public static i.b.a.r.a getMusic(String name) {
        return getAsset(name, i.b.a.r.a.class);
    }

    public static i.b.a.u.s.e getAtlasRegion(String name) {
        i.b.a.u.s.e region = instance.atlasRegions.get(name);
        if (region == null) {
            // Names are looked up only in "texture/pack/ui.atlas", and each result is cached by
            // name.
            m_2 atlas = instance.manager.x("texture/pack/ui.atlas", m_2.class);
            region = atlas.g(name);
            instance.atlasRegions.put(name, region);
        }
        return region;
    }

    public static n_2 getRegion(String key) {
        n_2 region = instance.regions.get(key);
        // Any exception falls back, including a key missing from entries. The fallback is not
        // cached, so a missing key is retried and logged on every call.
        if (region == null) {
            try {
                region = new n_2(GameAssets.getAsset(instance.entries.get(key).name, i.b.a.u.m_2.class));
                instance.regions.put(key, region);
            } catch (Exception e) {
                ActorUtils.logTo("Texture not found", key);
                region = app.game.Textures.atlas;
            }
        }
        return region;
    }

    public static i.b.a.r.b getSound(String key) {
        return getAsset(key, i.b.a.r.b.class);
    }

    public static String getAssetPath(String key) {
        return instance.entries.get(key).url;
    }

    public static <T> T getAsset(String key, Class<T> type) {
        // entries.get returns null for an unknown key, so this throws NullPointerException.
        return instance.manager.x(instance.entries.get(key).url, type);
    }

    public static void dispose() {
        if (instance != null)
            instance.manager.dispose();
    }

    public final void queueAsset(AssetEntry entry) {
        // On desktop a repeated name keeps the first entry and logs when the URLs differ.
        // Elsewhere a later entry is queued again and replaces the earlier one in entries.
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
                c.a fontParam = new c.a();
                fontParam.d = fontParam.e = i.b.a.u.m_2.b.Linear;
                manager.Y(entry.url, i.b.a.u.s.b.class, fontParam);
                break;
            case texture:
            case texturePreload:
                i.b.a.q.f.p_2.b textureParam = new i.b.a.q.f.p_2.b();
                textureParam.f = textureParam.g = i.b.a.u.m_2.b.Linear;
                manager.Y(entry.url, i.b.a.u.m_2.class, textureParam);
                break;
            case textureAtlas:
            case textureAtlasPreload:
                manager.X(entry.url, m_2.class);
                break;
            case effect:
                manager.X(entry.url, f_2.class);
                break;
            case effectAtlas:
                i_2.a param = new i_2.a();
                param.b = "effect/pack/effectAtlas.atlas";
                manager.Y(entry.url, f_2.class, param);
                break;
            case music:
                // On WebGL the URL is rewritten and passed to H5.loadSound instead of the manager.
                // entries then stores the rewritten URL.
                if (Platform.isWebGL()) {
                    entry.url = h_2.b.p(entry.url);
                    H5.loadSound(entry.url);
                } else
                    manager.X(entry.url, i.b.a.r.a.class);
                break;
            case sound:
                if (Platform.isWebGL()) {
                    entry.url = h_2.b.p(entry.url);
                    H5.loadSound(entry.url);
                } else manager.X(entry.url, i.b.a.r.b.class);
                break;
        }
        entries.put(entry.name, entry);
    }

    private void loadAtlasRegions(String assetDir, AssetType type) {
        if (!config.entriesByType.containsKey(type)) return;
        for (AssetEntry entry : config.entriesByType.get(type).values()) {
            // For example, the preload group with entry "ui" gives
            // "preload/texture/pack/ui.atlas". Regions share one map with getRegion's cache, so a
            // later region with the same name overwrites an earlier one.
            String url = assetDir + "texture/pack/" + entry.name + ".atlas";
            for (m_2.a region : manager.x(url, m_2.class).r())
                regions.put(region.i, region);
        }
    }

    private void loadGroup(BiAction<String, AssetType> atlasLoader, Boolean preload) {
        for (AssetType type : AssetType.values()) {
            // preload true keeps the types ending in "Preload" and false keeps the rest, so each
            // type belongs to exactly one group.
            if (!config.entriesByType.containsKey(type) || preload != type.name().endsWith("Preload"))
                continue;
            for (AssetEntry entry : config.entriesByType.get(type).values()) {
                queueAsset(entry);
            }
        }
        manager.r();
        // Atlas regions are read only after manager.r() has run for everything queued in this
        // group.
        atlasLoader.accept(preload ? "preload/" : "", preload ? AssetType.textureAtlasPreload : AssetType.textureAtlas);
        if (preload)
            Fonts.loadMainFont();
    }
}
