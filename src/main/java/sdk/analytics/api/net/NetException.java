/*
 * The checked exception NetClient.send declares; its code is fixed when built and read straight
 * from the public field.
 */
package sdk.analytics.api.net;

/** A request that got no usable answer: the HTTP code, or -1 when the server was not reached. */
public class NetException extends Exception {
    public final int code;

    public NetException(int code, String message) {
        super(message);
        this.code = code;
    }
}
