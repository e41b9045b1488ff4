/*
 * Empty interface with no methods, usable only as a type tag.
 */
package app.sdk.callback;

public interface Listener {
}
