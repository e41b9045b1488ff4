/*
 * Generic Tag holding a shared raw INSTANCE and an EMPTY Unit built from the memberless Default.
 */
package app.callback;

public class Holder<T> implements Tag<T> {
    public static final Holder<?> INSTANCE = new Holder<>();

    public static final Unit<?> EMPTY = new Default<>();

    public static class Default<TT> implements Unit<TT> {

    }
}
