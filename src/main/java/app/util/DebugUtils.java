package app.util;

/**
 * Thread names for the audio logs, and the assertion the audio routing relies on.
 */
public final class DebugUtils {

    public static String getThreadInfo() {
        Thread thread = Thread.currentThread();
        return "@[name=" + thread.getName() + ", id=" + thread.getId() + "]";
    }

    public static void assertIsTrue(boolean condition) {
        if (!condition) {
            // Thrown whether or not JVM assertions are enabled, unlike the assert statement.
            throw new AssertionError("Expected condition to be true");
        }
    }
}
