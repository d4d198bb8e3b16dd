package app.util;

import app.loader.GameAssets;
import i.b.a.u.s.b;

public class Fonts {
    public static b titleFont, cardNumberFont, plusFont, scoreWinFont, scoreLoseFont, mainFont;

    /**
     * Each field stays null until its load method runs; loadMainFont fills only titleFont.
     */
    public static void loadTitleFonts() {
        cardNumberFont = new FontBuilder("font_title").setScale(0.85f).font;
        plusFont = new FontBuilder("font_CardNumber").font;
        scoreWinFont = new FontBuilder("font_Plus").font;
        scoreLoseFont = new FontBuilder("font_ScoreWin").font;
        mainFont = new FontBuilder("font_ScoreLose").font;
    }

    public static void loadMainFont() {
        titleFont = new FontBuilder("font").setBold().setScale(0.75f).font;
    }

    public static class FontBuilder {
        public b font;

        public FontBuilder(String fontPath) {
            this.font = GameAssets.getFont(fontPath);
        }

        /**
         * Both setters change the object returned by GameAssets.getFont and return the builder for
         * chaining.
         */
        public FontBuilder setBold() {
            font.r().q = true;
            return this;
        }

        public FontBuilder setScale(float scale) {
            font.r().m(scale);
            return this;
        }
    }
}
