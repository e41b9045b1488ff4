/*
 * Generic marker interface with no members, implemented by Holder.Default for EMPTY.
 */
package app.callback;

public interface Unit<T> {
}
