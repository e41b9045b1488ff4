/*
 * A single callback; AnalyticsCore.setAccount passes its account argument straight to it.
 */
package analytics.core;

import android.accounts.Account;

/** Told the Android account whose user data keeps the ids (null: none). */
public interface AccountListener {
    void onAccount(Account account);
}
