package lib.kotlin;

/**
 * Provides the function delegate behind an adapted function.
 */
public interface FunctionAdapter {
    /**
     * Wildcard result: callers receive a delegate whose type argument is unknown.
     */
    kotlin.Function<?> getFunctionDelegate();
}
