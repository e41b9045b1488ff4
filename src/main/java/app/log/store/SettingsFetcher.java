/*
 * Posts the params map as a JSON body to the settings endpoint, run through ServerSettings.url,
 * and stores the answer's data object; any failure is only logged.
 */
package app.log.store;

import analytics.core.HttpClient;
import app.log.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import util.ServerSettings;

/** Fetches the remote settings with its request parameters and hands them to the SettingsStore. */
public class SettingsFetcher {
    public static final String SETTINGS = "https://vod-settings.applog.example/apm/vod/settings/";
    public final Map<String, Object> params = new HashMap<>();
    public final HttpClient httpClient = new HttpClient();

    public void fetch() {
        try {
            byte[] body = new JSONObject(params).toString().getBytes("UTF-8");
            JSONObject answer = new JSONObject(httpClient.request(HttpClient.POST, ServerSettings.url(SETTINGS), null, body));
            JSONObject data = answer.optJSONObject("data");
            // An answer without a data object leaves the stored settings unchanged.
            if (data != null) SettingsStore.InstanceHolder.INSTANCE.storeSettings(data);
        } catch (Exception e) {
            Logger.log("SettingsFetcher", "fetch failed: " + e);
        }
    }
}
