/*
 * Makes collector URLs: each address is passed through ServerSettings.url, and a fixed set of
 * header fields is appended as query parameters.
 */
package analytics.core;

import android.net.Uri;

import org.json.JSONObject;

import util.ServerSettings;

/** The collector's addresses (each through the server setting), with the common query of the request header. */
public class UrlBuilder {
    public static final String APP_LOG = "https://log.applog.example/service/2/app_log/";
    public static final String REGISTER = "https://log.applog.example/service/2/device_register/";
    public static final String SETTINGS = "https://log.applog.example/service/2/log_settings/";
    public static final String VERIFY = "https://log.applog.example/service/2/event_verify/";
    private static final String[] QUERY = {"aid", "device_id", "install_id", "openudid", "channel", "os_version"};

    public String build(String address, JSONObject header) {
        Uri.Builder builder = Uri.parse(ServerSettings.url(address)).buildUpon();
        for (String key : QUERY) {
            // A null header, a missing key or an empty value adds nothing; for example, aid "10"
            // with no device_id gives only aid=10, with keys in QUERY order.
            String value = header == null ? null : header.optString(key, null);
            if (value != null && !value.isEmpty()) builder.appendQueryParameter(key, value);
        }
        return builder.build().toString();
    }

    /** Where a pack of this event type goes. */
    public String[] buildUrls(EventContext context, JSONObject header, boolean flag, int eventType) {
        // Every pack goes to the single APP_LOG URL; the context, flag and event type are not
        // used.
        return new String[]{build(APP_LOG, header)};
    }
}
