/*
 * Holds the ad SDK's type name in a mutable static field.
 */
package app.ads.sdk.internal.support;

public class SdkConstants {
    /** The SDK's type name; not a compile-time constant, so readers initialize this class. */
    public static String NAME = "ad_sdk";
}
