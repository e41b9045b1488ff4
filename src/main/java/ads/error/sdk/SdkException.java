/*
 * Unchecked and message-only: the constructor takes no cause, so none is chained.
 */
package ads.error.sdk;

/**
 * Thrown when the ad SDK is used before its init, or a service it hands out is not registered.
 */
public class SdkException extends RuntimeException {

    public SdkException(String message) {
        super(message);
    }
}
