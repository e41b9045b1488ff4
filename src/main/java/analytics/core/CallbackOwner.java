/*
 * Exposes one public, untyped callback field that other code sets and reads.
 */
package analytics.core;

/** Holds a listener whose callback runs later (CallbackRunnable). */
public class CallbackOwner {
    public Object callback;
}
