/*
 * Holds the video settings and passes settings-store notifications on to listeners. Each added
 * listener is wrapped so that, before it runs, the client copies the store's current settings into
 * its public field.
 */
package com.bytedance.sdk.dp.proguard.settings;

import android.content.Context;

import app.log.store.SettingsStore;

import org.json.JSONException;
import org.json.JSONObject;

/** The video settings as the settings store holds them ({@link #settings}), and who is told of them. */
public class VideoSettingsClient {
    public JSONObject settings;
    public boolean cached;

    public static VideoSettingsClient create(Context context) throws JSONException {
        // Each call returns a new client with null settings.
        return new VideoSettingsClient();
    }

    /** Whether the settings are read before any fetch (none are kept between starts here). */
    public void setCached(boolean cached) {
        this.cached = cached;
    }

    /** Registers a listener that sees the store's settings in {@link #settings} when told. */
    public void addListener(final VideoSettingsListener listener) {
        // The wrapper, not the caller's listener, is what gets added to the store's list.
        SettingsStore.InstanceHolder.INSTANCE.listeners.add(new VideoSettingsListener() {
            @Override
            public void onNotify(int i) {
                // The copy happens on every notification, so settings stays null until the store
                // first notifies.
                settings = SettingsStore.InstanceHolder.INSTANCE.settings;
                listener.onNotify(i);
            }
        });
    }
}
