/*
 * Reports how an operation ended, as a success flag and a message.
 */
package sdk.analytics.api.callback;

/** Told how a send or sync with a result handler ended. */
public interface ResultCallback {
    void onResult(boolean success, String message);
}
