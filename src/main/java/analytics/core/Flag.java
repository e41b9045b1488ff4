/*
 * Marker interface with no members; implementing it adds no methods.
 */
package analytics.core;

public interface Flag {}
