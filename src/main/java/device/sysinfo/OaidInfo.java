package device.sysinfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import app.oaid.provider.OaidInvoker;
import app.oaid.provider.OaidManager;
import app.oaid.provider.OaidSdk;

/**
 * Puts the OAID extras map under "oaid". Returns false when the provider is unsupported or still
 * has no map after the wait.
 */
public final class OaidInfo extends InfoItem {
    public final Context context;
    public final AppContext config;

    public OaidInfo(Context by, AppContext cfg) {
        super(true, false);
        context = by;
        config = cfg;
    }

    @Override
    public boolean collect(JSONObject out) throws JSONException {
        Map<String, String> oaid;
        SharedPreferences cache = config.cachedValue;
        String tag = OaidSdk.tag;

        long startTime = SystemClock.elapsedRealtime();

        OaidInvoker<OaidManager> invoker = OaidSdk.invoker;
        OaidManager oaidManager = invoker.invoke(new Object[]{context});
        if (!oaidManager.supported) {
            oaid = null;
        } else {
            // A null oaidExtras after this call means the lookup may still be running, so the code
            // waits briefly on the manager's lock.
            oaidManager.initOaid();
            if (oaidManager.oaidExtras == null) {
                long beginTime = SystemClock.elapsedRealtime();
                boolean lockFlag = false;
                try {
                    // wait briefly for the OAID lookup to finish
                    lockFlag = oaidManager.lock.tryLock(100, TimeUnit.MILLISECONDS);
                    long endTime = SystemClock.elapsedRealtime();
                } catch (InterruptedException e2) {
                    e2.printStackTrace();
                } finally {
                    // Unlock only when tryLock succeeded, because this thread holds the lock in no
                    // other case.
                    if (lockFlag) {
                        oaidManager.lock.unlock();
                    }
                }
            }
            new StringBuilder("Oaid#getOaid return apiMap=").append(oaidManager.oaidExtras).toString();
            // Read after the wait. It is still null if the wait timed out or was interrupted, and
            // then nothing is written.
            oaid = oaidManager.oaidExtras;
        }

        long endTime = SystemClock.elapsedRealtime();
        if (oaid != null) {
            out.put("oaid", new JSONObject(oaid));
            return true;
        }
        return false;
    }
}
