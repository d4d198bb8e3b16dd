/*
 * Cuts display names down to a fixed length that can be changed.
 */
package app.util;

/**
 * Text helpers for labels with little room.
 */
public class TextUtils {
    /**
     * This is public and mutable, so a change applies to every later shortName call.
     */
    public static int maxNameLength = 10;

    /**
     * A name longer than maxNameLength is cut to that length and ends in "..".
     */
    public static String shortName(String name) {
        // With the limit at 10, "ABCDEFGHIJK" (11 characters) becomes "ABCDEFGHIJ.." and a name of
        // exactly 10 stays as it is. A null name throws NullPointerException.
        return name.length() > maxNameLength ? name.substring(0, maxNameLength) + ".." : name;
    }
}
