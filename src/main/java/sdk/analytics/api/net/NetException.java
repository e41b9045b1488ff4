package sdk.analytics.api.net;

/** A request that failed, with the HTTP code (0 when none was received). */
public class NetException extends Exception {
    public final int responseCode;

    public NetException(int responseCode, String message) {
        super(message);
        this.responseCode = responseCode;
    }
}
