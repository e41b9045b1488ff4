/*
 * Marker interface with no declared members or supertypes.
 */
package app.player;

public interface PlayerKey {
}
