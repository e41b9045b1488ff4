/*
 * Holds the upload status constants and tells which statuses ask a sender to wait before it tries
 * again.
 */
package analytics.core;

/** Result codes of an upload (the HTTP status, or -1 when the server was not reached). */
public final class ResponseCodes {
    public static final int OK = 200;

    private ResponseCodes() {
    }

    /** The server asks senders to back off: 429 Too Many Requests or 503 Service Unavailable. */
    public static boolean isServerBusy(int code) {
        return code == 429 || code == 503;
    }
}
