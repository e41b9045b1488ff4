/*
 * Media subtype that reports a type string through getType.
 */
package app.player;

public interface TypedMedia extends Media {

    String getType();
}
