/*
 * Builds and holds the JSON header for collector requests: the constructor puts the app, OS, ROM
 * and id values once, and register() later adds device_id, install_id and ssid from the device
 * register's answer. The OpenUdidProvider supplies openudid and device_id, and its cache keeps
 * install_id for later runs. getServerIdCount() is the path that calls register() while device_id
 * is still empty.
 */
package analytics.core;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import org.json.JSONObject;

import app.crash.util.CrashUtils;

/**
 * The request header: app, OS, ROM and device ids. The ids come from the id chain (OpenUdidProvider) and from the
 * server's device register, which is asked until it gives a device id.
 */
public class SessionState {
    public final Context context;
    public final AnalyticsCore core;
    public final AccountState accountState = new AccountState();
    public final OpenUdidProvider provider;
    private final JSONObject headers = new JSONObject();

    public SessionState(Context context, AnalyticsCore core, AppConfig config) {
        this.context = context.getApplicationContext();
        this.core = core;
        // The listener must exist before the provider, because the provider's constructor takes
        // it; it forwards an account only when the current id provider is an OpenUdidProvider.
        accountState.accountListener = account -> {
            accountState.account = account;
            IdProvider idProvider = accountState.idProvider;
            if (idProvider instanceof OpenUdidProvider) ((OpenUdidProvider) idProvider).attachAccount(account);
        };
        provider = new OpenUdidProvider(this.context, config, accountState.accountListener);
        accountState.idProvider = provider;
        provider.attachAccount(accountState.account);
        putHeader("aid", config.initConfig.getAid());
        putHeader("channel", config.initConfig.getChannel());
        putHeader("package", this.context.getPackageName());
        putHeader("os", "Android");
        putHeader("os_version", Build.VERSION.RELEASE);
        putHeader("os_api", Build.VERSION.SDK_INT);
        putHeader("device_model", Build.MODEL);
        putHeader("device_brand", Build.BRAND);
        putHeader("device_manufacturer", DeviceUtils.getManufacturer());
        putHeader("rom", getRom());
        // org.json removes a key that is put with null, so an id the provider lacks is simply
        // absent, and optString later reads it as empty.
        putHeader("openudid", provider.getOpenUdid());
        putHeader("android_id", androidId(this.context));
        putHeader("device_id", provider.getDeviceId());
        putHeader("install_id", provider.cacheHandler.getString("install_id"));
    }

    /** The ROM family and version, for the header. */
    public static String getRom() {
        // The checks run in this order and the first match wins; Flyme and the fallback both give
        // the bare Build.DISPLAY.
        if (DeviceUtils.harmonyOsCheck.getInstance()) return "harmony-" + Build.DISPLAY;
        if (DeviceUtils.isMiui()) return "MIUI-" + DeviceUtils.getSystemProperty("ro.miui.ui.version.name");
        if (DeviceUtils.isFlyme()) return Build.DISPLAY;
        if (DeviceUtils.isOppo()) return "ColorOS-" + DeviceUtils.getSystemProperty("ro.build.version.opporom");
        if (DeviceUtils.isHonor()) return "Honor-" + Build.DISPLAY;
        return Build.DISPLAY;
    }

    /** Read from the system once per install (a privacy-sensitive value), then from the global cache. */
    private static String androidId(Context context) {
        try {
            return PrefsCache.getGlobal(context).getOrCreate("android_id",
                    () -> Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        } catch (Exception e) {
            // Any exception gives null, which leaves android_id out of the header.
            return null;
        }
    }

    public synchronized JSONObject getHeaders() {
        // Returns the live object, not a copy, so later putHeader calls show through to anyone
        // holding it.
        return headers;
    }

    public synchronized void putHeader(String key, Object value) {
        try {
            headers.put(key, value);
        } catch (Exception e) {
            AppLogger.logThrowable(e);
        }
    }

    /** How many server ids (device id, install id) the header holds; asks the register first while none. */
    public int getServerIdCount() {
        JSONObject header = getHeaders();
        // An empty or missing device_id triggers one register() call, which waits on the network
        // before the count is taken.
        if (TextUtils.isEmpty(header.optString("device_id"))) register();
        // For example, if register returns both ids the count is 2; if it fails and no install_id
        // is cached, the count is 0.
        return (TextUtils.isEmpty(header.optString("device_id")) ? 0 : 1) + (TextUtils.isEmpty(header.optString("install_id")) ? 0 : 1);
    }

    /** Posts the header to the device register and keeps the ids it answers. */
    public boolean register() {
        try {
            JSONObject body = new JSONObject().put("header", CrashUtils.cloneWithOaid(getHeaders()));
            String answer = core.httpClient.request(HttpClient.POST, core.urlBuilder.build(UrlBuilder.REGISTER, getHeaders()), null,
                    body.toString().getBytes("UTF-8"));
            JSONObject ids = new JSONObject(answer);
            String did = ids.optString("device_id"), iid = ids.optString("install_id"), ssid = ids.optString("ssid");
            // When the answer has no device id, nothing in the header or the cache changes.
            if (TextUtils.isEmpty(did)) return false;
            // The old values are read before they are overwritten so that observers get both;
            // missing ones read as empty strings.
            String oldDid = getHeaders().optString("device_id"), oldIid = getHeaders().optString("install_id");
            String oldSsid = getHeaders().optString("ssid");
            // The device id goes to the provider and install_id goes to its cache, where the
            // constructor reads it on the next run.
            provider.saveDeviceId(did);
            provider.cacheHandler.putString("install_id", iid);
            putHeader("device_id", did);
            putHeader("install_id", iid);
            putHeader("ssid", ssid);
            core.dataObserverGroup.onIdLoaded(did, iid, ssid);
            // The flag is true when either id differs, for example an empty old device_id and a
            // new one returned; a change of ssid alone does not set it.
            core.dataObserverGroup.onRemoteIdGet(!did.equals(oldDid) || !iid.equals(oldIid), oldDid, did, oldIid, iid, oldSsid, ssid);
            return true;
        } catch (Exception e) {
            AppLogger.logDebugException("device register failed", e);
            return false;
        }
    }
}
