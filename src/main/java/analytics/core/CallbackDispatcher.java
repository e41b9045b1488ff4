/*
 * Holds the Listener callback type; the class itself cannot be instantiated.
 */
package analytics.core;

/** Deferred listener calls. */
public final class CallbackDispatcher {
    private CallbackDispatcher() {
    }

    public interface Listener {
        void onCallback();
    }
}
