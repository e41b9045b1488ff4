package app.oaid.provider;

/**
 * Marker interface.
 */
public interface ServiceMarker {
}
