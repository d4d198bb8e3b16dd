/*
 * Describes one asset file as a type plus a name and a url, converts between that and the two-key
 * JSON object used in the asset config, and maps each type to its folder by ordinal.
 */
package app.cache;

import com.badlogic.gdx.utils.JsonValue;

public class AssetEntry {
    public enum AssetKey {name, url}

    /**
     * Indexed by AssetType.ordinal() in folderOf, so this order must match the enum, with 11 paths
     * for 11 types; for example, effectAtlas maps to effect/pack/effect. A type added without a
     * path at the same position gets another type's folder or an ArrayIndexOutOfBoundsException.
     */
    public static String[] folderPaths = new String[]{
            "preload/texture/pack",
            "preload/texture/normal",
            "preload/font",
            "texture/pack",
            "texture/normal",
            "font",
            "spine",
            "effect/pack/effect",
            "effect/normal",
            "audio/sound",
            "audio/music"};

    public enum AssetType {
        textureAtlasPreload,
        texturePreload,
        fontPreload,

        textureAtlas,
        texture,
        font,
        spine,
        effectAtlas,

        effect, //no preload for effects
        sound,
        music
    }

    public AssetType type;
    public String name;
    public String url;

    public AssetEntry(AssetType type) {
        this.type = type;
    }

    public static String folderOf(AssetType type) {
        return folderPaths[type.ordinal()];
    }

    /**
     * Builds the JSON from the file alone, not from this entry's fields: texture/pack/ui.atlas
     * gives name ui and url texture/pack/ui.atlas.
     */
    public JsonValue toJsonValue(com.badlogic.gdx.files.FileHandle file) {
        JsonValue json = new JsonValue(JsonValue.ValueType.object);
        json.addChild(AssetKey.name.name(), new JsonValue(file.nameWithoutExtension()));
        json.addChild(AssetKey.url.name(), new JsonValue(file.path()));
        return json;
    }

    /**
     * getString throws when either key is missing, so every config entry needs both.
     */
    public AssetEntry(AssetType type, JsonValue entryConfig) {
        this(type);
        name = entryConfig.getString(AssetKey.name.name());
        url = entryConfig.getString(AssetKey.url.name());
    }
}
