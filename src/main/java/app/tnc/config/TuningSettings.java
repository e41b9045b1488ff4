/*
 * Empty settings class with nothing to configure.
 */
package app.tnc.config;

public class TuningSettings {
}
