/*
 * Defines one key-value store of the id chain, with string and string-array access, and an
 * optional parent store in the account field. getOrCreate settles a key's value by trying, in
 * order, the caller's local value, this store, the parent, the remote value and a freshly made
 * one. It then writes the winner back to any store that differs. DeviceIdLoader supplies the key,
 * the validity test and the creation rule, and only the openudid can be created locally.
 */
package analytics.core;

import android.text.TextUtils;

import java.util.UUID;

/**
 * One store of the id chain: prefs ({@link PrefsCache}) with the Android account's user data ({@link AccountCache})
 * as its {@code account} parent. Removing a key removes it from the parent too.
 */
public abstract class CacheHandler {
    /**
     * Null means there is no parent, and getOrCreate then reads and writes this store only.
     */
    public CacheHandler account;
    /**
     * Held for AnalyticsCore.setAccount, which calls it with the account.
     */
    public AccountListener accountListener;

    public abstract void remove(String key);

    public abstract void putString(String key, String value);

    public abstract void putStringArray(String key, String[] values);

    public abstract String getString(String key);

    public abstract String[] getStringArray(String key);

    /**
     * The value of the loader's key: {@code local} if valid, else the stored one, else the account's, else
     * {@code remote}, else a new one from the loader. The result is written back to this store and the account.
     */
    public synchronized String getOrCreate(String local, String remote, DeviceIdLoader loader) {
        // Calls on one store are serialized by its lock. Example: local "0" is not valid, so a
        // stored "abc" wins.
        String value = loader.isValid(local) ? local : getString(loader.key);
        if (!loader.isValid(value) && account != null) value = account.getString(loader.key);
        // A remote value is used only when neither store holds a valid one, so it never replaces a
        // stored value.
        if (!loader.isValid(value)) value = loader.isValid(remote) ? remote : loader.create();
        // An invalid result, such as null for a key that cannot be created, is returned but never
        // written.
        if (loader.isValid(value)) {
            // Writes only when the value differs, so a repeated call with an unchanged value does
            // not write again.
            if (!value.equals(getString(loader.key))) putString(loader.key, value);
            if (account != null && !value.equals(account.getString(loader.key))) account.putString(loader.key, value);
        }
        return value;
    }

    /** Loads, checks and creates the value of one key; the openudid, made here once, by default. */
    public static class DeviceIdLoader {
        public final CacheHandler handler;
        public final String key;

        public DeviceIdLoader(CacheHandler handler) {
            this(handler, "openudid");
        }

        public DeviceIdLoader(CacheHandler handler, String key) {
            this.handler = handler;
            this.key = key;
        }

        public boolean isValid(String value) {
            // Null, "" and "0" are all treated as missing.
            return !TextUtils.isEmpty(value) && !"0".equals(value);
        }

        /** A new openudid (16 hex digits); other keys come from the server and are not made here. */
        public String create() {
            // The 32 lowercase hex digits of a random UUID, cut to the first 16; the 13th digit is
            // always 4, the version digit.
            return "openudid".equals(key) ? UUID.randomUUID().toString().replace("-", "").substring(0, 16) : null;
        }
    }
}
