/*
 * Marker interface with no methods, handed by ConnectionTask to the connection it creates.
 */
package app.http.dispatch.task;

public interface ConnectionOptions {
}
