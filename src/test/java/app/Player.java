/*
 * Drives the running game the way a player would, for the UI tests. Every look at or change to the
 * stage goes through GameWindow.run, by way of gl or glRun. shown walks the stage's root and keeps
 * only the visible actors. find takes the last of them that matches a predicate built by image or
 * text. tap, touch and press then send input through the stage or the keyboard callback. waitUntil
 * checks a condition on the program's thread every 100 ms until a deadline, then fails with the
 * visible label texts.
 */
package app;

import static org.junit.jupiter.api.Assertions.fail;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Graphics;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import app.util.StageManager;

/**
 * What a player does and sees: finds what is on the screen, taps it through the stage's own
 * input, presses keys, and waits for the program to get somewhere.
 */
public final class Player {

    /**
     * Returns whatever GameWindow.run gives back for the step, carrying a value from the program's
     * thread to the test's thread.
     */
    public static <T> T gl(Callable<T> step) throws Exception {
        return GameWindow.run(step);
    }

    /**
     * Wraps the Runnable in a Callable that returns null, so it takes the same GameWindow.run path
     * as gl.
     */
    public static void glRun(Runnable step) throws Exception {
        GameWindow.run(() -> {
            step.run();
            return null;
        });
    }

    /** The visible actors, parents before children, in drawing order. */
    public static List<Actor> shown() throws Exception {
        return gl(() -> {
            List<Actor> out = new ArrayList<>();
            collect(StageManager.stage.getRoot(), out);
            return out;
        });
    }

    /**
     * A hidden actor cuts off its whole subtree, so its children are not listed even if each of
     * them is visible. The order is parent first, then children in group order, so later entries
     * are drawn later.
     */
    private static void collect(Actor actor, List<Actor> out) {
        if (!actor.isVisible())
            return;
        out.add(actor);
        if (actor instanceof Group)
            for (Actor child : ((Group) actor).getChildren())
                collect(child, out);
    }

    /**
     * Matches only an Image whose drawable is a TextureRegionDrawable over an atlas region with
     * exactly this name. An image over a plain texture region, or over another kind of drawable,
     * never matches.
     */
    public static Predicate<Actor> image(String region) {
        return a -> a instanceof Image && ((Image) a).getDrawable() instanceof TextureRegionDrawable
                && ((TextureRegionDrawable) ((Image) a).getDrawable()).getRegion() instanceof TextureAtlas.AtlasRegion
                && ((TextureAtlas.AtlasRegion) ((TextureRegionDrawable) ((Image) a).getDrawable()).getRegion()).name.equals(region);
    }

    /**
     * Compares the label's whole text exactly, so a label holding this text with other words
     * around it does not match.
     */
    public static Predicate<Actor> text(String text) {
        return a -> a instanceof Label && ((Label) a).getText().toString().equals(text);
    }

    /** The last shown actor that matches, that is the one drawn on top. */
    public static Actor find(Predicate<Actor> what) throws Exception {
        // found is overwritten on each match, so the last one in drawing order wins; it is null
        // when nothing matches. The list is taken in one gl call, but the predicate then runs on
        // the test's thread.
        Actor found = null;
        for (Actor actor : shown())
            if (what.test(actor))
                found = actor;
        return found;
    }

    public static boolean sees(Predicate<Actor> what) throws Exception {
        return find(what) != null;
    }

    /**
     * Touches the actor where the stage finds it (or one of its children) on top, as a finger
     * would: down, then up.
     */
    public static void tap(Actor actor) throws Exception {
        // fail throws, so the glRun below is reached only with an actor.
        if (actor == null)
            fail("nothing to tap");
        glRun(() -> {
            // Tries a grid of points: rows from mid height downward (0.5, 0.4 … 0.1) and columns
            // from the centre outward. A part covered by something else still leaves other points
            // to hit. For a 100 x 40 actor the first try is local (50, 20) and the second (30,
            // 20).
            for (float fy = 0.5f; fy > 0.05f; fy -= 0.1f) {
                for (float fx : new float[]{0.5f, 0.3f, 0.7f, 0.1f, 0.9f}) {
                    Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() * fx, actor.getHeight() * fy));
                    // stage.hit with touchable true gives the topmost touchable actor at that
                    // point. The touch is sent only if that actor is the target or lies inside it.
                    if (hitsInside(actor, StageManager.stage.hit(point.x, point.y, true))) {
                        // The stage point is turned into screen pixels because Stage.touchDown
                        // takes screen coordinates and converts them back itself, as it does for a
                        // real finger.
                        Vector2 screen = StageManager.stage.stageToScreenCoordinates(point);
                        // Pointer 0 and button 0. The up follows at the same spot, which a
                        // ClickListener takes as a click.
                        StageManager.stage.touchDown((int) screen.x, (int) screen.y, 0, 0);
                        StageManager.stage.touchUp((int) screen.x, (int) screen.y, 0, 0);
                        return;
                    }
                }
            }
            // Reached only when no grid point hit the actor. The actor at the centre is named in
            // the failure to show what covers it.
            Vector2 c = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
            Actor h = StageManager.stage.hit(c.x, c.y, true);
            fail("covered or untouchable: " + actor + " (" + actor.getTouchable() + "), on top: " + h);
        });
    }

    /** A label takes no touch itself, so a hit on the button that holds it counts too. */
    private static boolean hitsInside(Actor actor, Actor hit) {
        // For a Label the target becomes its parent. A Label with no parent gives a null target,
        // which no hit can equal.
        Actor target = actor instanceof Label ? actor.getParent() : actor;
        // Walks from the hit actor up through its parents, so a hit on any descendant of the
        // target counts.
        for (Actor a = hit; a != null; a = a.getParent())
            if (a == target)
                return true;
        return false;
    }

    /** Touches the middle of the actor, whatever lies on top there. */
    public static void touch(Actor actor) throws Exception {
        // Unlike tap, there is no hit test: the down and up go to the centre even when another
        // actor lies on top, and the stage delivers them to that actor.
        glRun(() -> {
            Vector2 screen = StageManager.stage.stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
            StageManager.stage.touchDown((int) screen.x, (int) screen.y, 0, 0);
            StageManager.stage.touchUp((int) screen.x, (int) screen.y, 0, 0);
        });
    }

    /**
     * The lookup and the tap are separate gl calls. When nothing matches, tap fails with "nothing
     * to tap".
     */
    public static void tap(Predicate<Actor> what) throws Exception {
        tap(find(what));
    }

    /** Presses and releases a key of the keyboard (GLFW key code). */
    public static void press(int glfwKey) throws Exception {
        glRun(() -> {
            try {
                // Calls the private key callback of the Lwjgl3 input by reflection, with this
                // window's handle, so the key takes the same path as a GLFW event. The arguments
                // after the key are scancode, action and mods. Action 1 is GLFW_PRESS and action 0
                // is GLFW_RELEASE.
                Method key = DefaultLwjgl3Input.class.getDeclaredMethod("keyCallback", long.class, int.class, int.class, int.class, int.class);
                key.setAccessible(true);
                long window = ((Lwjgl3Graphics) Gdx.graphics).getWindow().getWindowHandle();
                key.invoke(Gdx.input, window, glfwKey, 0, 1, 0);
                key.invoke(Gdx.input, window, glfwKey, 0, 0, 0);
            } catch (Exception e) {
                // Wrapped because a Runnable can't throw checked exceptions.
                throw new RuntimeException(e);
            }
        });
    }

    /** Waits up to the given seconds for the condition, checked on the program's thread. */
    public static void waitUntil(String what, float seconds, Callable<Boolean> condition) throws Exception {
        // The deadline is wall-clock milliseconds, so 2.5 seconds gives 2500. A condition that is
        // already true returns after one check, without sleeping.
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        while (System.currentTimeMillis() < end) {
            if (gl(condition))
                return;
            // Sleeps on the test's thread, so the program keeps acting and drawing between checks.
            Thread.sleep(100);
        }
        // Once time is up, the text of every visible label is quoted in the failure to show which
        // screen was reached instead.
        StringBuilder texts = new StringBuilder();
        for (Actor actor : shown())
            if (actor instanceof Label)
                texts.append(" '").append(((Label) actor).getText()).append("'");
        fail("waited " + seconds + " s for " + what + "; shown:" + texts);
    }

    public static void waitFor(String what, float seconds, Predicate<Actor> shown) throws Exception {
        // The condition already runs through gl inside waitUntil, so it walks the stage with
        // collect directly instead of calling shown.
        waitUntil(what, seconds, () -> {
            List<Actor> out = new ArrayList<>();
            collect(StageManager.stage.getRoot(), out);
            return out.stream().anyMatch(shown);
        });
    }

    /**
     * A plain sleep on the test's thread while the program keeps running.
     */
    public static void pause(float seconds) throws InterruptedException {
        Thread.sleep((long) (seconds * 1000));
    }
}
