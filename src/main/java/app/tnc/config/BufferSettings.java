/*
 * Empty configuration class that declares no fields or methods.
 */
package app.tnc.config;

public class BufferSettings {
}
