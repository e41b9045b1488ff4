/*
 * Mutable holder for AppLog start options. The aid and channel are fixed when the object is built.
 * The other fields start from defaults: spName "applog_stats", congestion control and auto start
 * on, the remaining flags off and the account and logger null. The remaining fields have getters,
 * and all but two have setters.
 */
package com.bytedance.applog;

import android.accounts.Account;

/** Options AppLog starts with: app id and channel, where its state is kept, and how it logs. */
public class InitConfig {
    private final String aid;
    private final String channel;
    private String spName = "applog_stats";
    /**
     * localTest has no setter, so getLocalTest always returns false.
     */
    private boolean localTest;
    private boolean anonymous;
    private Account account;
    /**
     * congestionControlEnable has no setter, so isCongestionControlEnable always returns true.
     */
    private boolean congestionControlEnable = true;
    /**
     * When the logger stays null, log lines have no sink set through this config.
     */
    private ILogger logger;
    private boolean logEnable;
    /**
     * Stays true unless it is cleared before init, and AppLog.init reads it to decide whether
     * sending begins at once.
     */
    private boolean autoStart = true;

    public InitConfig(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
    }

    public String getAid() { return aid; }

    public String getChannel() { return channel; }

    public String getSpName() { return spName; }

    public void setSpName(String spName) { this.spName = spName; }

    public boolean getLocalTest() { return localTest; }

    public boolean getAnonymous() { return anonymous; }

    public void setAnonymous(boolean anonymous) { this.anonymous = anonymous; }

    public Account getAccount() { return account; }

    public void setAccount(Account account) { this.account = account; }

    public boolean isCongestionControlEnable() { return congestionControlEnable; }

    public ILogger getLogger() { return logger; }

    public void setLogger(ILogger logger) { this.logger = logger; }

    public boolean isLogEnable() { return logEnable; }

    public void setLogEnable(boolean logEnable) { this.logEnable = logEnable; }

    public boolean isAutoStart() { return autoStart; }

    public void setAutoStart(boolean autoStart) { this.autoStart = autoStart; }
}
