/*
 * Checks ActorBuilder's text fitting on labels made after the game window starts, all within one
 * glRun on the program's thread.
 */
package app.ui;

import static app.Player.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.GameWindow;

/** The labels the screens fit to their room, on the program's own font. */
class ActorBuilderTest {
    @BeforeAll
    static void start() throws Exception {
        GameWindow.start();
    }

    @Test
    void aFittedLabelShrinksToItsRoomInTenthsAndGrowsBack() throws Exception {
        glRun(() -> {
            Label wide = ActorBuilder.label("").setSizeXY(200, 50).unwrap();
            float scale = wide.getFontScaleX();
            // A text far too long for 200 units must leave a preferred width within 4 of 200. A
            // short text set afterwards must bring back the label's first scale.
            ActorBuilder.of(wide).fitText("a text far too long for two hundred units");
            assertEquals(200, wide.getPrefWidth(), 4, "cut once, in proportion");
            wide.setText("ok");
            assertEquals(scale, wide.getFontScaleX(), 1e-4, "back to its scale for a short text");

            Label tall = ActorBuilder.label("").setSizeXY(200, 60).unwrap();
            ActorBuilder.of(tall).fitTextAndResize("one\ntwo\nthree\nfour");
            // The fitted scale divided by the first scale, times ten, must be a whole number: a
            // ratio of 0.7 gives 7.
            float tenths = tall.getFontScaleX() / scale * 10;
            assertEquals(Math.round(tenths), tenths, 1e-3, "a tenth step of its scale");
            assertTrue(tall.getPrefHeight() <= 60);
        });
    }
}
