/*
 * Base class for chained string stores that reconcile one identifier from three sources: a
 * caller's local value, a remote value, and the persisted value. resolve does the work through a
 * SyncHelper that loads, stores, validates and compares the value. When a parent exists, merging
 * goes to the parent's own resolve, so the top store decides and each level below stores the
 * result if it differs from its own copy. Subclasses supply get, put and remove. getDeviceId,
 * getClientUdid and getOpenUdid fix the key and the validity rule.
 */
package app.event.model;

import app.crash.util.CrashUtils;

import android.os.Handler;

public abstract class KeyValueStore {

  public KeyValueStore parent;

  public Handler handler;

  public interface SyncHelper<L> {

    /**
     * 两个值是否相等
     */
    boolean isSame(L value1, L value2);

    /**
     * 保存值
     */
    void store(L value);

    /**
     * 合并
     */
    L merge(L localValue, L remoteValue, KeyValueStore parent);

    /**
     * 加载
     */
    L load();

    /**
     * 值是否有效
     */
    boolean isValid(L value);
  }

  public final <T> T resolve(T localValue, T remoteValue, SyncHelper<T> syncHelper) {
    KeyValueStore parent = this.parent;
    // The persisted value is loaded once and reused both as a fallback and as the baseline for
    // deciding whether to store.
    T keyValueStoreValue = syncHelper.load();

    boolean isLocalValueValid = syncHelper.isValid(localValue);
    boolean isKeyValueStoreValueValid = syncHelper.isValid(keyValueStoreValue);
    // 本地无值，使用持久化
    if (!isLocalValueValid && isKeyValueStoreValueValid) {
      localValue = keyValueStoreValue;
    }

    // 有parent的用parent做决策
    T resultValue;
    if (parent != null) {
      // The local value passed up here may already be this level's persisted value. The parent
      // result is written back only when it differs from what this level holds.
      resultValue = syncHelper.merge(localValue, remoteValue, parent);
      if (!syncHelper.isSame(resultValue, keyValueStoreValue)) {
        // 使用最终值
        syncHelper.store(resultValue);
      }
    } else {
      // 无parent，使用最终值或持久化值：使用本地值
      if (isLocalValueValid || isKeyValueStoreValueValid) {
        // Example with no parent: local null, persisted "abc", remote "xyz". local becomes "abc",
        // the result is "abc", and nothing is stored because the local flag is still false.
        resultValue = localValue;
      } else {
        // The remote value is used only when neither the local nor the persisted value is valid.
        // It is persisted only if it is valid.
        resultValue = remoteValue;
        if (syncHelper.isValid(resultValue)) {
          syncHelper.store(resultValue);
        }
      }

      // 和持久值数据本地值不一样，则更新持久值
      if (isLocalValueValid && !syncHelper.isSame(resultValue, keyValueStoreValue)) {
        // Example: local "a1", persisted "b2". The result is "a1" and the persisted value is
        // overwritten with "a1".
        syncHelper.store(resultValue);
      }
    }
    return resultValue;
  }

  /**
   * The handler is pushed up the parent chain first, so every ancestor ends up with the same
   * handler.
   */
  public void setHandler(Handler handler) {
    if (parent != null) {
      parent.setHandler(handler);
    }
    this.handler = handler;
  }

  public String getDeviceId(String localValue, String remoteValue) {
    return resolve(localValue, remoteValue, new DeviceIdSyncHelper(this));
  }

  public String getClientUdid(String localValue, String remoteValue) {
    return resolve(localValue, remoteValue, new SyncHelper<String>() {
      @Override
      public boolean isSame(String v1, String v2) {
        return CrashUtils.equalsNullable(v1, v2);
      }

      @Override
      public void store(String value) {
        put("clientudid", value);
      }

      @Override
      public String merge(String localValue, String remoteValue, KeyValueStore parent) {
        return parent.getClientUdid(localValue, remoteValue);
      }

      @Override
      public boolean isValid(String value) {
        // Validity here is CrashUtils.isHexId, not the plain non-empty check used for
        // device_id.
        return CrashUtils.isHexId(value);
      }

      @Override
      public String load() {
        return get("clientudid");
      }
    });
  }

  public String getOpenUdid(String localValue, String remoteValue) {
    return resolve(localValue, remoteValue, new SyncHelper<String>() {
      @Override
      public boolean isSame(String v1, String v2) {
        return CrashUtils.equalsNullable(v1, v2);
      }

      @Override
      public void store(String value) {
        put("openudid", value);
      }

      @Override
      public String merge(String localValue, String remoteValue, KeyValueStore parent) {
        return parent.getOpenUdid(localValue, remoteValue);
      }

      @Override
      public boolean isValid(String value) {
        // Uses the same hex-id validity rule as clientudid.
        return CrashUtils.isHexId(value);
      }

      @Override
      public String load() {
        return get("openudid");
      }
    });
  }

  public abstract void remove(String key);

  /**
   * How a null value is handled is left to the subclass.
   */
  public abstract void put(String key, String value);

  public abstract String get(String key);
}
