/*
 * Read-only contract describing the app and device: identity, channel, OS, screen, carrier,
 * network, version codes and A/B test fields, each exposed as a getter.
 */
package app.sdk.callback;

public interface AppInfo {

    String getAppId();

    String getAppName();

    String getChannel();

    String getOsName();

    int getOsVersion();

    int getScreenWidth();

    String getCarrier();

    String getNetworkType();

    int getStatus();

    /**
     * Marked deprecated but still part of the contract, so implementations must provide it.
     */
    @Deprecated
    long getTimestamp();

    String getVersionName();

    int getVersionCode();

    String getDeviceId();

    String getAppVersion();

    int getAid();

    String getTweakedChannel();

    int getManifestVersionCode();

    int getUpdateVersionCode();

    String getAbVersion();

    String getAbClient();

    String getAbGroup();

    String getAbFeature();

    long getAbFlag();
}
