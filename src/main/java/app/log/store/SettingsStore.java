/*
 * Process-wide singleton, reached through InstanceHolder, that keeps the first settings JSON it
 * parses and then notifies every registered SettingsListener with code 0. Once settings are held,
 * later calls change nothing but still return true.
 */
package app.log.store;

import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/** 线程安全的配置数据存储 */
public class SettingsStore {

  public static class InstanceHolder {
    public static final SettingsStore INSTANCE = new SettingsStore();
  }

  public JSONObject settings;
  public CopyOnWriteArrayList<SettingsListener> listeners;

  private SettingsStore() {
    this.listeners = new CopyOnWriteArrayList<>();
  }

  /**
   * 存储配置数据，已有数据时不再覆盖
   *
   * @return 是否存储成功
   */
  public synchronized boolean storeSettings(JSONObject fetchedSettings) {
    // A parse failure leaves settings null, so a later call can try again; listeners are notified
    // only on the call that actually stores.
    if (settings == null) {
      try {
        // 深度 copy
        settings = new JSONObject(fetchedSettings.toString());
        // 通知所有 listener
        for (SettingsListener listener : listeners) {
          listener.onSettingsChanged(0);
        }
      } catch (JSONException e) {
        e.printStackTrace();
        return false;
      }
    }
    return true;
  }
}
