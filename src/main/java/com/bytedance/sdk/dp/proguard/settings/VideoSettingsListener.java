package com.bytedance.sdk.dp.proguard.cp;

import app.log.store.SettingsListener;

/** Told when the video settings change (0: fetched); a SettingsListener of the settings store. */
public interface b extends SettingsListener {
    void oNotify(int i);

    @Override
    default void onSettingsChanged(int settingsRequisition) {
        oNotify(settingsRequisition);
    }
}
