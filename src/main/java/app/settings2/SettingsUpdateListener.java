package app.settings2;

import org.json.JSONObject;

public interface SettingsUpdateListener {
  void onUpdated(JSONObject settings);
}
