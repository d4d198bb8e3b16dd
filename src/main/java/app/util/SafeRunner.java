package app.util;

/**
 * Utility class for running code safely and handling exceptions.
 */
public class SafeRunner {

    /**
     * Safely runs a Runnable, catching and ignoring any exceptions.
     *
     * @param runnable The Runnable to execute.
     */
    public static void runSafely(Runnable runnable) {
        // Any Exception is swallowed and nothing runs in its place.
        runSafelyOrLog(runnable, null, null);
    }

    /**
     * Safely runs a Runnable, executing a fallback Runnable if an exception occurs.
     *
     * @param runnable The primary Runnable to execute.
     * @param fallback The fallback Runnable to execute in case of an exception.
     */
    public static void runSafelyOr(Runnable runnable, Runnable fallback) {
        runSafelyOrLog(runnable, fallback, null);
    }

    /**
     * Safely runs a Runnable, executing the fallback if an exception occurs.
     *
     * @param runnable The Runnable to execute.
     * @param fallback The fallback Runnable to execute in case of an exception (can be null).
     * @param message  A description of the operation (not used).
     */
    public static void runSafelyOrLog(Runnable runnable, Runnable fallback, String message) {
        // Only Exception is caught, so an Error still propagates. The fallback runs outside the
        // try, so an exception it throws reaches the caller. A null runnable or fallback is
        // skipped, and the message argument is never read.
        try {
            ActorUtils.runIfPresent(runnable);
        } catch (Exception e) {
            ActorUtils.runIfPresent(fallback);
        }
    }

    /**
     * Runs a Runnable safely, passing an error description with the provided context.
     *
     * @param runnable The Runnable to execute.
     * @param context  The context of the operation being performed.
     */
    public static void runOrLogError(Runnable runnable, String context) {
        runSafelyOrLog(runnable, null, "Error " + context);
    }
}
