/*
 * Supplies app and device facts through the AppInfo callback. The app id and channel are fixed at
 * construction and the package info is read once, while screen, carrier, network, time and device
 * id are read live on each call. Version name and code both come from the cached package info, and
 * the A/B and tweaked-channel fields are reported as null or 0.
 */
package app.log.sdk.engine;

import analytics.core.NetworkUtils;
import app.sdk.callback.AppInfo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.apm.applog.AppLog;

/** This app and device as the APM AppLog reports them: the app id and channel given at init, the rest read here. */
public class AppInfoImpl implements AppInfo {
    public final Context context;
    public final String appId;
    public final String channel;
    private final PackageInfo packageInfo;

    public AppInfoImpl(Context context, String appId, String channel) {
        // Keeps the application context, so this object never holds on to the caller's Activity.
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.channel = channel;
        PackageInfo info;
        try {
            info = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
        } catch (Exception e) {
            // If the package lookup fails, an empty PackageInfo is used instead, so getVersionName
            // gives null and getVersionCode gives 0 rather than throwing.
            info = new PackageInfo();
        }
        packageInfo = info;
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public String getAppName() {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    @Override
    public String getChannel() {
        return channel;
    }

    @Override
    public String getOsName() {
        return "Android";
    }

    @Override
    public int getOsVersion() {
        return Build.VERSION.SDK_INT;
    }

    @Override
    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public String getCarrier() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // With no telephony service the carrier is an empty string, not null.
        return tm == null ? "" : tm.getNetworkOperatorName();
    }

    @Override
    public String getNetworkType() {
        return NetworkUtils.getNetworkAccessType(context);
    }

    @Override
    public int getStatus() {
        return 0;
    }

    @Override
    public long getTimestamp() {
        return System.currentTimeMillis();
    }

    @Override
    public String getVersionName() {
        return packageInfo.versionName;
    }

    @Override
    public int getVersionCode() {
        return packageInfo.versionCode;
    }

    @Override
    public String getDeviceId() {
        Engine engine = AppLog.engine;
        // Null while AppLog.engine is unset; otherwise the value comes from the engine's id store.
        return engine == null ? null : engine.ids.getDeviceId(null, null);
    }

    @Override
    public String getAppVersion() {
        return getVersionName();
    }

    @Override
    public int getAid() {
        try {
            // "1234" gives 1234, while a null or non-numeric app id throws NumberFormatException
            // here and so gives 0.
            return Integer.parseInt(appId);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public String getTweakedChannel() {
        return null;
    }

    @Override
    public int getManifestVersionCode() {
        // The manifest and update version codes both report the same installed version code.
        return getVersionCode();
    }

    @Override
    public int getUpdateVersionCode() {
        return getVersionCode();
    }

    @Override
    public String getAbVersion() {
        return null;
    }

    @Override
    public String getAbClient() {
        return null;
    }

    @Override
    public String getAbGroup() {
        return null;
    }

    @Override
    public String getAbFeature() {
        return null;
    }

    @Override
    public long getAbFlag() {
        return 0;
    }
}
