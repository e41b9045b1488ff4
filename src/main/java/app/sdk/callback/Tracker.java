/*
 * Empty interface that declares no behaviour, only a type.
 */
package app.sdk.callback;

public interface Tracker {}
