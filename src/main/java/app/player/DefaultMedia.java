/*
 * Concrete MediaSpec with no members of its own; NativeViewWrapper reads one from each view.
 */
package app.player;

public class DefaultMedia implements MediaSpec {
}
