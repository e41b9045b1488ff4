package com.bytedance.sdk.dp.proguard.cp;

import android.content.Context;

import app.log.store.SettingsStore;

import org.json.JSONException;
import org.json.JSONObject;

/** The video settings as the settings store holds them ({@link #a}), and who is told of them. */
public class c {
    public JSONObject a;
    public boolean b;

    public static c a(Context context) throws JSONException {
        return new c();
    }

    /** Whether the settings are read before any fetch (none are kept between starts here). */
    public void a(boolean cached) {
        b = cached;
    }

    /** Registers a listener that sees the store's settings in {@link #a} when told. */
    public void a(final b listener) {
        SettingsStore.InstanceHolder.INSTANCE.listeners.add(new b() {
            @Override
            public void oNotify(int i) {
                a = SettingsStore.InstanceHolder.INSTANCE.settings;
                listener.oNotify(i);
            }
        });
    }
}
