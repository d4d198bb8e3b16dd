/*
 * Checks the asset loader once the game window has started. Every indexed entry must be loaded by
 * the manager, and lookups by name must return a font, sound, music, sprite and atlas region. An
 * unknown region name must return the shared "white" region and be logged exactly once. The checks
 * run on the program's thread through GameWindow.run.
 */
package app.loader;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationLogger;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import app.GameWindow;
import app.cache.AssetEntry;
import app.game.Textures;

class GameAssetsTest {
    @BeforeAll
    static void start() throws Exception {
        GameWindow.start();
    }

    @Test
    void everyIndexedAssetIsLoadedAndFoundByName() throws Exception {
        GameWindow.run(() -> {
            assertFalse(GameAssets.instance.entries.isEmpty());
            for (AssetEntry entry : GameAssets.instance.entries.values())
                assertTrue(GameAssets.instance.manager.isLoaded(entry.url), entry.url);
            assertNotNull(GameAssets.getFont("font_ScoreWin"));
            assertNotNull(GameAssets.getSound("sfx_Click"));
            assertNotNull(GameAssets.getMusic("sfx_Spin2"));
            assertNotNull(GameAssets.getSprite(Textures.effCoin));
            assertNotNull(GameAssets.getAtlasRegion(Textures.popup));
            TextureRegion card = GameAssets.getRegion("red_plus2");
            // A known name must return its own region, not the "white" fallback held in
            // Textures.atlas.
            assertNotSame(Textures.atlas, card);
            assertEquals("red_plus2", ((TextureAtlas.AtlasRegion) card).name);
            assertEquals("white", ((TextureAtlas.AtlasRegion) Textures.atlas).name);
            return null;
        });
    }

    @Test
    void aMissingRegionFallsBackToWhiteAndIsLogged() throws Exception {
        List<String> logged = new ArrayList<>();
        GameWindow.run(() -> {
            ApplicationLogger logger = Gdx.app.getApplicationLogger();
            // Swaps in a logger that records tag and message. The finally puts the old logger back
            // even when the assertion fails, so later tests log as before.
            Gdx.app.setApplicationLogger(new Lwjgl3ApplicationLogger() {
                @Override
                public void log(String tag, String message) {
                    logged.add(tag + ": " + message);
                }
            });
            try {
                assertSame(Textures.atlas, GameAssets.getRegion("no_such_region"));
            } finally {
                Gdx.app.setApplicationLogger(logger);
            }
            return null;
        });
        // Checked on the test's thread after run returns: exactly one line, so the miss is logged
        // once and nothing else is logged.
        assertEquals(List.of("Texture not found: no_such_region"), logged);
    }
}
