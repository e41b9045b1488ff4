/*
 * Keeps key-value strings in the user data of one Android account through AccountManager. Arrays
 * are stored as newline-joined strings. Every failure is logged and swallowed, so a read returns
 * null and a write is lost.
 */
package analytics.core;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.text.TextUtils;

/** The account store of the id chain: the ids kept in an Android account's user data. */
public class AccountCache extends CacheHandler {
    public final AccountManager manager;
    public final Account userAccount;

    public AccountCache(Context context, Account account) {
        this.manager = AccountManager.get(context);
        this.userAccount = account;
    }

    @Override
    public void remove(String key) {
        // AccountManager clears a user-data key when its value is null.
        putString(key, null);
    }

    @Override
    public void putString(String key, String value) {
        try {
            manager.setUserData(userAccount, key, value);
        } catch (Throwable t) {
            // Errors, including a SecurityException when this app cannot reach the account, are
            // only logged, so a write may silently not happen.
            AppLogger.logThrowable(t);
        }
    }

    @Override
    public void putStringArray(String key, String[] values) {
        // A null array leaves the stored value as it is. Example: {"a","b"} is stored as "a\nb",
        // and an element holding a newline reads back as two elements.
        if (values != null) putString(key, TextUtils.join("\n", values));
    }

    @Override
    public String getString(String key) {
        try {
            // Null when the key is absent or the call fails.
            return manager.getUserData(userAccount, key);
        } catch (Throwable t) {
            AppLogger.logThrowable(t);
            return null;
        }
    }

    @Override
    public String[] getStringArray(String key) {
        String value = getString(key);
        // An empty array is stored as "" and reads back as null, not as an empty array.
        return TextUtils.isEmpty(value) ? null : value.split("\n");
    }
}
