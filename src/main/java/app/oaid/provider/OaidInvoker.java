/*
 * Sends invoke through LazyValue.get to create. create casts whatever probe returns to T, so a
 * wrong type fails only where the value is used.
 */
package app.oaid.provider;

import app.util.LazyValue;

/**
 * A value worked out once by {@link #probe} from the first call's arguments, then kept.
 */
public abstract class OaidInvoker<T> extends LazyValue<T> {
    public abstract Object probe(Object[] input);

    @Override
    @SuppressWarnings("unchecked")
    public T create(Object... args) {
        return (T) probe(args);
    }

    public T invoke(Object... args) {
        return get(args);
    }
}
