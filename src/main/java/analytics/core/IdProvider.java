/*
 * Supplies the device's open UDID through a single method.
 */
package analytics.core;

/** Gives the device's ids. */
public interface IdProvider {
    String getOpenUdid();
}
