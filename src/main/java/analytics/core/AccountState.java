package analytics.core;

import android.accounts.Account;

public class AccountState {

    public Account account;

    /**
     * volatile so an id provider assigned on one thread is seen by readers on others.
     */
    public volatile IdProvider idProvider;

    /**
     * 监听器
     */
    public AccountListener accountListener;
}
