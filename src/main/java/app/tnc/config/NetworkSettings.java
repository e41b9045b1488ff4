/*
 * Empty configuration class that declares no state or behaviour.
 */
package app.tnc.config;

public class NetworkSettings {
}
