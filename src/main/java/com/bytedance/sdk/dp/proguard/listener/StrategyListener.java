/*
 * Callback that a TNC strategy uses to ask for a new config fetch.
 */
package com.bytedance.sdk.dp.proguard.listener;

/** Told by a TNC strategy that the config is to be fetched again. */
public interface StrategyListener {
    void onStrategyTrigger(boolean sync);
}
