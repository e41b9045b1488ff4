/*
 * Builds per-app key names by putting a fixed prefix before the app id, and holds a shared
 * volatile flag.
 */
package com.bytedance.sdk.dp.proguard.tnc;

/**
 * Desc: TNC配置的缓存key管理类
 */
public class TncConfigKeys {

    public static volatile boolean enabled;

    public static String buildConfigKey(String appId) {
        return "adnet_tnc_config_" + appId;
    }
}
