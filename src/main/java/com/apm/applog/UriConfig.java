/*
 * Gives the APM AppLog endpoints by passing fixed addresses through ServerSettings.url. Pack and
 * real-time sends share one address, and the device register address resolves on its own.
 */
package com.apm.applog;

import util.ServerSettings;

/**
 * Where the APM AppLog sends: packs and real-time packs, and the device register it shares with the AppLog collector,
 * on the address setting.
 */
public class UriConfig {
    public static final String APP_LOG = "https://apmlog.applog.example/apm/service/2/app_log/";
    public static final String REGISTER = "https://log.applog.example/service/2/device_register/";

    public String[] getSendUris() {
        return new String[]{ServerSettings.url(APP_LOG)};
    }

    public String[] getRealUris() {
        // Real-time packs reuse the send addresses, so both paths change together and each call
        // builds a fresh one-element array.
        return getSendUris();
    }

    public String getRegisterUri() {
        return ServerSettings.url(REGISTER);
    }
}
