/*
 * Root media marker interface, extended by MediaSpec and TypedMedia.
 */
package app.player;

public interface Media {
}
