/*
 * Binds KeyValueStore.resolve to the "device_id" key of one store: it loads and stores through
 * that store, accepts any non-empty string as valid, and compares values with null-aware equality.
 */
package app.event.model;

import app.crash.util.CrashUtils;

import android.text.TextUtils;

public class DeviceIdSyncHelper implements KeyValueStore.SyncHelper<String> {

  private final KeyValueStore keyValueStore;

  public DeviceIdSyncHelper(KeyValueStore keyValueStore) {
    this.keyValueStore = keyValueStore;
  }

  @Override
  public boolean isSame(String v1, String v2) {
    return CrashUtils.equalsNullable(v1, v2);
  }

  @Override
  public void store(String value) {
    keyValueStore.put("device_id", value);
  }

  @Override
  public String merge(String localValue, String remoteValue, KeyValueStore parent) {
    // Hands the decision to the parent's getDeviceId, which runs resolve one level up the chain.
    return parent.getDeviceId(localValue, remoteValue);
  }

  @Override
  public boolean isValid(String value) {
    return !TextUtils.isEmpty(value);
  }

  @Override
  public String load() {
    return keyValueStore.get("device_id");
  }
}
