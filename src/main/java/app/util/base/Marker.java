/*
 * Final class with no members; it can only serve as a type.
 */
package app.util.base;

public final class Marker {
}
