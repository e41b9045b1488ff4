package OooO0oO.OooOOo0.OooO0OO;

/**
 * Provides the function delegate behind an adapted function.
 */
public interface OooOO0_2 {
    /**
     * Wildcard result: callers receive a delegate whose type argument is unknown.
     */
    kotlin.Function<?> getFunctionDelegate();
}
