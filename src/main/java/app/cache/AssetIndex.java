/*
 * Builds and reads the asset config. On desktop, unless Platform.hasNoFontFiles() reports true, it
 * scans each type's folder, keeps the files that fit the type and writes them as JSON to
 * configPath. Then, on every platform, it reads that file back into entriesByType, a map from type
 * to entries keyed by name. GameAssets queues and looks up assets from entriesByType.
 */
package app.cache;

import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;

import com.badlogic.gdx.Gdx;

import app.cache.AssetEntry.AssetType;
import app.util.JsonUtils;
import app.util.Platform;

public class AssetIndex {
    public String configPath = "data/assets.txt";
    public ObjectMap<AssetEntry.AssetType, ObjectMap<String, AssetEntry>> entriesByType = new ObjectMap<>();
    public JsonValue configJson = new JsonValue(JsonValue.ValueType.object);

    public AssetIndex() {
        if (Platform.isDesktop() && !Platform.hasNoFontFiles()) generateConfig();
        loadEntries();
    }

    /**
     * Filters by extension: atlas types need .atlas, fonts need .fnt and spine needs .json; effect
     * types take anything but .png, and every other type takes any file. So ui.png next to
     * ui.atlas is skipped for textureAtlas but kept for texture.
     */
    public final boolean acceptsFile(AssetType type, com.badlogic.gdx.files.FileHandle file) {
        if (type == AssetType.textureAtlasPreload || type == AssetType.textureAtlas) {
            if (!file.extension().equals("atlas")) return false;
        } else if (type == AssetType.effect || type == AssetType.effectAtlas) {
            if (file.extension().equals("png")) return false;
        } else if (type == AssetType.font || type == AssetType.fontPreload) {
            if (!file.extension().equals("fnt")) return false;
        } else if (type == AssetType.spine) {
            if (!file.extension().equals("json")) return false;
        }
        return true;
    }

    public final void loadEntries() {
        // Each top-level key must be an AssetType name, or valueOf throws. Within one type, files
        // that share a base name collide and the later one replaces the earlier.
        for (JsonValue typeData : JsonUtils.readJson(configPath)) {
            AssetType type = AssetType.valueOf(typeData.name);
            if (!entriesByType.containsKey(type)) {
                entriesByType.put(type, new ObjectMap<>());
            }
            for (JsonValue entryJson : typeData) {
                AssetEntry entry = new AssetEntry(type, entryJson);
                entriesByType.get(type).put(entry.name, entry);
            }
        }
    }

    public final void collectFiles(AssetType type, com.badlogic.gdx.files.FileHandle file, JsonValue typeData) {
        if (file.isDirectory()) {
            for (com.badlogic.gdx.files.FileHandle subFile : file.list())
                collectFiles(type, subFile, typeData);
        } else {
            // extension() returns what follows the last dot, so .DS_Store files match here and are
            // deleted from disk instead of being indexed.
            if (file.extension().equals("DS_Store"))
                file.delete();
            else {
                if (acceptsFile(type, file))
                    typeData.addChild(new AssetEntry(type).toJsonValue(file));
            }
        }
    }

    public final void generateConfig() {
        for (AssetType type : AssetType.values()) {
            // A type whose internal folder lists nothing gets no key, so loadEntries never creates
            // a map for it. The files themselves are read through the local handle.
            if (Gdx.files.internal(AssetEntry.folderOf(type)).list().length == 0) continue;
            JsonValue typeData = new JsonValue(JsonValue.ValueType.array);
            collectFiles(type, Gdx.files.local(AssetEntry.folderOf(type)), typeData);
            configJson.addChild(type.name(), typeData);
        }
        JsonUtils.saveJson(configPath, configJson);
    }
}
