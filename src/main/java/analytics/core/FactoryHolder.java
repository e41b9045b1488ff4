package analytics.core;

import android.content.Context;

import app.oaid.provider.OaidManager;

public final class FactoryHolder {

    public static LazySingleton<OaidManager> factory = new LazySingleton<OaidManager>() {
        @Override
        public OaidManager create(final Object... objects) {
            // The first argument must be a Context, and any further arguments are ignored.
            return new OaidManager((Context) objects[0]);
        }
    };
}
