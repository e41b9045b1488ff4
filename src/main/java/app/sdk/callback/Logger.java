/*
 * Method-less interface that serves purely as a type marker.
 */
package app.sdk.callback;

public interface Logger {
}
