/*
 * Interface with one callback method that receives the OAID value as a string.
 */
package com.bytedance.applog;

/** Told the OAID once it is loaded. */
public interface IOaidObserver {
    void onOaidLoaded(String oaid);
}
