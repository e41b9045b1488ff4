/*
 * Empty settings class that declares no fields or methods.
 */
package app.tnc.config;

public class SpeedSettings {
}
