/*
 * Empty concrete class with no fields, methods or constructor declared.
 */
package app.player;

public class PlayerSettings {
}
