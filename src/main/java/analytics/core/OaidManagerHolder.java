/*
 * Holds a shared LazySingleton that builds one OaidManager from a Context on demand.
 */
package analytics.core;

import android.content.Context;

import app.oaid.provider.OaidManager;

public final class OaidManagerHolder {

    public static LazySingleton<OaidManager> oaidManager = new LazySingleton<OaidManager>() {
        @Override
        public OaidManager create(final Object... objects) {
            // The first argument must be a Context, and any further arguments are ignored.
            return new OaidManager((Context) objects[0]);
        }
    };
}
