/*
 * Empty marker interface with no methods; implementing it adds no behavior.
 */
package app.cloud.monitor.upload;

public interface Marker {
}
