/*
 * Callback given the whole settings JSON each time VideoSettingManager receives a settings update.
 */
package app.settings.video;

import org.json.JSONObject;

public interface SettingsUpdateListener {
  void onUpdated(JSONObject settings);
}
