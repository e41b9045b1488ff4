/*
 * Holds one process-wide on/off switch, off by default; volatile, so a write from one thread is
 * seen by reads on the others.
 */
package app.tnc.config;

public class FeatureFlags {
    public static volatile boolean enabled = false;
}
