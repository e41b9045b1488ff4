package ads.context.error;

/**
 * The ad SDK has no context yet (it was not started).
 */
public class AdContextNotFoundException extends RuntimeException {
    public AdContextNotFoundException(String message) {
        super(message);
    }
}
