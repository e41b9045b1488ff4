/*
 * Holds one process-wide int in a static field with no synchronization.
 */
package ads.internal.support;

/**
 * Switches read by RemoteRoutes.
 */
public class Flags {
    public static int value;
}
