/*
 * Holds two mutable static flags: enabled starts true, debugMode false.
 */
package app.config;

public class DebugFlags {
    public static boolean enabled = true;

    public static boolean debugMode = false;
}
