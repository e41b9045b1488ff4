/*
 * Singleton whose custom base URL is read from a system property.
 */
package com.bytedance.sdk.dp.proguard.host;

import util.ServerSettings;

/** The DP content host: the app's server-address setting when one is set, else none, so ApiUrls keeps its default. */
public class HostConfig {
    public static final HostConfig INSTANCE = new HostConfig();

    public String getCustomBaseUrl() {
        // The property named by ServerSettings.PROPERTY is read on every call, so a null result
        // means that property is unset.
        return System.getProperty(ServerSettings.PROPERTY);
    }
}
