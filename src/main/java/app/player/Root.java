/*
 * Empty concrete class with no declared fields or methods.
 */
package app.player;

public class Root {
}
