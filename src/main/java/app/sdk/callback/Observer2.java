package app.sdk.callback;

/**
 * Has no methods; implementations need define nothing.
 */
public interface Observer2 {
}
