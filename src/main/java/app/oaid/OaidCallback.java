/*
 * Saves a non-empty OAID result both in OaidManager.currentOaid and in the settings store under
 * key device_oaid; null or empty values change neither.
 */
package app.oaid;

import android.text.TextUtils;

import app.oaid.provider.OaidManager;
import app.settings.SettingsStore;

public class OaidCallback implements OaidHolder.ResultListener {

    public void onOaidResult(String oaid, String oaidStatus, String vendor, String msg) {
        if (!TextUtils.isEmpty(oaid)) {
            OaidManager.currentOaid = oaid;
            SettingsStore.getInstance().putString("device_oaid", oaid);
        }
    }

}
