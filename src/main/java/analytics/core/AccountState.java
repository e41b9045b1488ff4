package analytics.core;

import android.accounts.Account;

public class AccountState {

    public Account account;

    /**
     * volatile so a config assigned on one thread is seen by readers on others.
     */
    public volatile IdProvider config;

    /**
     * 监听器
     */
    public AccountListener callback;
}
