/*
 * Reads JSON from bundled internal files and writes JSON to local storage through shared,
 * statically configured libGDX Json and JsonReader instances.
 */
package app.util;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;

import com.badlogic.gdx.files.FileHandle;

public class JsonUtils {
	public static JsonReader jsonReader = new JsonReader();
	public static Json json = new Json();

	static {
		// Every field is written even when it equals its default, and unknown fields in input are
		// skipped rather than throwing.
		json.setUsePrototypes(false);
		json.setIgnoreUnknownFields(true);
	}

	public static JsonValue readJson(String path) {
		return parseFile(com.badlogic.gdx.Gdx.files.internal(path));
	}

	public static JsonValue parseFile(FileHandle file) {
		return passThrough(jsonReader.parse(file));
	}

	public static void saveJson(String filePath, JsonValue data) {
		// Overwrites the whole file, as append is false; any failure goes to
		// SafeRunner.runOrLogError with the label Save Json.
		SafeRunner.runOrLogError(() -> com.badlogic.gdx.Gdx.files.local(filePath)
				.writeString(data.toJson(JsonWriter.OutputType.json), false), "Save Json");
	}

	public static JsonValue passThrough(JsonValue json1) {
		return json1;
	}
}
