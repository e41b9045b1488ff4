/*
 * Generic marker interface with no members; Holder is the implementation shown here.
 */
package app.callback;

public interface Tag<T> {
}
