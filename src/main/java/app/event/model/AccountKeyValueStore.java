/*
 * Stores string key-value pairs as Android account user data through AccountManager. Until an
 * account is attached, writes are buffered in a concurrent map instead. attachAccount posts a
 * flush of that buffer on the handler inherited from KeyValueStore. From then on, put and get go
 * straight to the account. remove clears the key from the buffer, from the account, and then from
 * the parent store.
 */
package app.event.model;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
     * @noinspection WeakerAccess
     */
    public class AccountKeyValueStore extends KeyValueStore {

    /**
     * Holds values written while no account is attached. get reads only from here until
     * attachAccount succeeds.
     */
    public final ConcurrentHashMap<String, String> pendingValues = new ConcurrentHashMap<>();

    public final AccountManager accountManager;
    public Account account;

        public AccountKeyValueStore(Context context) {
    
            accountManager = AccountManager.get(context);
        }

    /**
     * A null account is ignored and any earlier account stays in place. When values are buffered,
     * the flush is posted with handler, so it relies on setHandler having been called first.
     */
    public void attachAccount(final Account account) {
        if (account == null) {
            return;
        }
        this.account = account;
        if (pendingValues == null || pendingValues.size() <= 0) {
            return;
        }
        handler.post(new Runnable() {
            public void run() {
                try {
                    if (pendingValues == null || pendingValues.size() <= 0 || accountManager == null) {
                        return;
                    }
                    for (Map.Entry<String, String> entry : pendingValues.entrySet()) {
                        if (entry == null) {
                            continue;
                        }
                        accountManager.setUserData(account, entry.getKey(), entry.getValue());
                    }
                    // The buffer is cleared only after every entry has been written. If
                    // setUserData throws, the buffer stays intact.
                    pendingValues.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @SuppressLint({"MissingPermission"})
    @Override
    public void remove(String key) {
        if (pendingValues != null && pendingValues.containsKey(key)) {
            pendingValues.remove(key);
        }
        try {
            if (!(account == null || accountManager == null)) {
                // Writing null user data clears the key on the account.
                accountManager.setUserData(account, key, null);
            }
        } catch (Exception e) {
        }
        // The removal then continues up the parent chain.
        if (parent != null) {
            parent.remove(key);
        }
    }

    @Override
    public void put(String key, String value) {
        // Null values are never stored: without an account they are dropped, and with one they are
        // ignored. So put(key, null) does not remove an existing value.
        if (this.account == null) {
            if (value != null) {
                pendingValues.put(key, value);
            }
        } else if (value != null) {
            // A buffered value still waiting for the posted flush is older than this one.
            pendingValues.remove(key);
            try {
                accountManager.setUserData(this.account, key, value);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String get(String key) {
        if (this.account == null) {
            // Before an account is attached, only buffered values are visible.
            return pendingValues.get(key);
        } else {
            try {
                return accountManager.getUserData(this.account, key);
            } catch (Throwable e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
