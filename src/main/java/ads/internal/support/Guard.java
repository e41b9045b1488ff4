/*
 * Holds one shared instance in a volatile static field, so a write is seen by every thread.
 */
package ads.internal.support;

/**
 * The one-time guard RemoteRoutes creates before it probes for the remote plug-in.
 */
public class Guard {
    public static volatile Guard instance;
}
