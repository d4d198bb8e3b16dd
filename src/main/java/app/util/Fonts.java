/*
 * Loads the game's BitmapFonts from GameAssets into static fields, using FontBuilder to fetch a
 * font by name and adjust its data in a chain before the field takes it.
 */
package app.util;

import app.loader.GameAssets;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class Fonts {
    public static BitmapFont titleFont, cardNumberFont, plusFont, scoreWinFont, scoreLoseFont, mainFont;

    public static void loadTitleFonts() {
        cardNumberFont = new FontBuilder("font_title").setScale(0.85f).font;
        plusFont = new FontBuilder("font_CardNumber").font;
        scoreWinFont = new FontBuilder("font_Plus").font;
        scoreLoseFont = new FontBuilder("font_ScoreWin").font;
        mainFont = new FontBuilder("font_ScoreLose").font;
    }

    public static void loadMainFont() {
        // titleFont stays null until this method runs.
        titleFont = new FontBuilder("font").setBold().setScale(0.75f).font;
    }

    public static class FontBuilder {
        public BitmapFont font;

        public FontBuilder(String fontPath) {
            this.font = GameAssets.getFont(fontPath);
        }

        public FontBuilder setBold() {
            font.getData().markupEnabled = true;
            return this;
        }

        public FontBuilder setScale(float scale) {
            // Scales the font's glyph data, e.g. 0.75 draws at three quarters of its loaded size.
            font.getData().setScale(scale);
            return this;
        }
    }
}
