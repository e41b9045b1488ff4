/*
 * Settings-store listener whose default onSettingsChanged passes the requisition code on to
 * onNotify.
 */
package com.bytedance.sdk.dp.proguard.settings;

import app.log.store.SettingsListener;

/** Told when the video settings change (0: fetched); a SettingsListener of the settings store. */
public interface VideoSettingsListener extends SettingsListener {
    void onNotify(int i);

    @Override
    default void onSettingsChanged(int settingsRequisition) {
        // The default method means implementors only need to write onNotify.
        onNotify(settingsRequisition);
    }
}
