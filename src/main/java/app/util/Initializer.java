/*
 * An empty hook, so calling init has no effect.
 */
package app.util;

/**
 * Runs once the table starts building the deck, before any card exists. The desktop build has
 * nothing to set up there.
 */
public class Initializer {
    public static void init() {
    }
}
