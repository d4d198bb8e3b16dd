/*
 * Holds one process-wide layout switch. Because it is a mutable static field, a change made
 * anywhere applies to every later read.
 */
package app.game.screens;

/**
 * Game options. smoothLayout, the default, lays the hands out and lets the side seats' cards
 * keep their running actions, such as a bot's cards waiting to be played out; off, the plain
 * layout clears them.
 */
public class GameOptions {
    public static boolean smoothLayout = true;
}
