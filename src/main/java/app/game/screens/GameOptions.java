package app.game.screens;

/**
 * Game options. smoothLayout spreads and sorts the hands evenly; off, the plain layout is used.
 */
public class GameOptions {
    public static boolean smoothLayout;
}
