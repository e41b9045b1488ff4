/*
 * Gives one lazily opened private preferences file for install settings. The first get must pass a
 * Context as its first argument, and later calls ignore their arguments.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class InstallSettings {
    public static LazyValue<SharedPreferences> settingsPrefs = new LazyValue<SharedPreferences>() {
        @Override
        public SharedPreferences create(Object... args) {
            return ((Context) args[0]).getSharedPreferences("ug_install_settings_pref", Context.MODE_PRIVATE);
        }
    };

    public static boolean sInstalled;
}
