/*
 * Empty marker interface; it declares no methods for implementers to provide.
 */
package app.util;

public interface EventMarker {
}
