/*
 * Static debug switch shared by the whole process; it keeps its value until set again.
 */
package unnamed;

/**
 * Off unless the host says it is a debug build.
 */
public class DebugConfig {
    private static boolean debug = false;

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }
}
