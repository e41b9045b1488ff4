/*
 * Empty interface with no methods to implement.
 */
package app.tnc.config;

public interface SettingsListener {
}
