/*
 * Callback that receives an int code when stored settings change; SettingsStore always passes 0.
 */
package app.log.store;

public interface SettingsListener {
  void onSettingsChanged(int settingsRequisition);
}
