/*
 * An unchecked exception that carries only a message; the constructor passes it straight to
 * RuntimeException.
 */
package ads.context.error;

/**
 * Thrown by AdContextHolder.getSdkContext() before the ad SDK is started. Unchecked, as its callers
 * catch it only where they have a fallback.
 */
public class AdContextNotFoundException extends RuntimeException {

    public AdContextNotFoundException(String message) {
        super(message);
    }
}
