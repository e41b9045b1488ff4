/*
 * Builds the query parameters for log upload URLs from a device header JSON, display and build
 * info, install state, and the app's AppInfo. fillCommonParams collects them into a map. buildUrl
 * appends to a URL those entries it does not already have. buildRealUris applies buildUrl to each
 * configured URI and then keeps only the parameters listed in UriParams.KEEP_PARAMS. Some
 * identifiers are added only at Level.L0, and buildRealUris always passes L1. Screen resolution
 * and dpi are cached in static DisplayState fields after their first successful read.
 */
package app.log.header;

import analytics.core.NetworkUtils;
import common.device.info.util.DisplayState;

import app.crash.util.CrashUtils;
import app.sdk.callback.AppInfo;
import app.sdk.callback.Level;
import app.log.sdk.engine.Engine;
import app.log.sdk.newuser.NewUserModeParams;
import app.util.AppLogger;
import app.util.InstallSettings;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;

import com.apm.applog.AppLog;
import com.apm.applog.UriConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class HeaderBuilder {

    /**
     * Each entry maps a header key to a query name and the type its value must have. For example,
     * header "install_id" becomes "iid" and "app_version" becomes "version_name".
     */
    public static final ParamSpec[] PARAM_SPECS = new ParamSpec[]{
            new ParamSpec("aid", "aid", String.class),
            new ParamSpec("google_aid", "google_aid", String.class),
            new ParamSpec("carrier", "carrier", String.class),
            new ParamSpec("mcc_mnc", "mcc_mnc", String.class),
            new ParamSpec("sim_region", "sim_region", String.class),
            new ParamSpec("device_id", "device_id", String.class),
            new ParamSpec("bd_did", "bd_did", String.class),
            new ParamSpec("install_id", "iid", String.class),

            new ParamSpec("clientudid", "clientudid", String.class),

            new ParamSpec("app_name", "app_name", String.class),
            new ParamSpec("app_version", "version_name", String.class),
            new ParamSpec("version_code", "version_code", Integer.class),
            new ParamSpec("manifest_version_code", "manifest_version_code", Integer.class),
            new ParamSpec("update_version_code", "update_version_code", Integer.class),
            new ParamSpec("sdk_version_code", "sdk_version_code", Integer.class),
    };

    @Nullable
    public static <T> T optValue(JSONObject data,
            String name,
            @Nullable T defVal,
            @Nullable Class<T> cls) {
        // A value of the wrong type makes cast throw, which is logged, and defVal is returned. For
        // example, a header "version_code" of "5" requested as Integer.class yields defVal.
        T ret = null;
        Object val = data.opt(name);
        try {
            if (val != null && cls != null) {
                ret = cls.cast(val);
            }
        } catch (Throwable e) {
            AppLogger.log("U SHALL NOT PASS!", e);
        }
        return ret != null ? ret : defVal;
    }

    /**
     * @noinspection DataFlowIssue
     */
    public static String buildUrl(Context context, JSONObject header, String url,

            boolean filterReportUri, Level level) {
        // A null context or empty URL is returned unchanged.
        if (context == null || TextUtils.isEmpty(url)) {
            return url;
        }
        Uri oldUri = Uri.parse(url);
        Set<String> paramKeys = oldUri.getQueryParameterNames();
        Uri.Builder builder = oldUri.buildUpon();

        Map<String, String> commonParams = new HashMap<>();
        fillCommonParams(context, header, filterReportUri, commonParams, level);

        for (Map.Entry<String, String> entry : commonParams.entrySet()) {
            String paramKey = entry.getKey();
            String paramVal = entry.getValue();

            // A parameter already on the URL keeps its value. For example, "…?aid=1" keeps aid=1
            // whatever the map holds. Empty values are skipped.
            if (paramKeys.contains(paramKey) || TextUtils.isEmpty(paramVal)) {
                continue;
            }
            builder.appendQueryParameter(paramKey, entry.getValue());
        }

        Uri build = builder.build();
        return build.toString();
    }

    public static class ParamSpec {
        public final String key;
        public final String headerName;
        public final Class valueType;

        public ParamSpec(String key, String headerName,
                Class valueType) {
            this.key = key;
            this.headerName = headerName;
            this.valueType = valueType;
        }
    }

    public static void fillCommonParams(Context context, JSONObject header,
            boolean useFilter, Map<String, String> commonParams,
            Level level) {
        // With any of these null, the map is left untouched.
        if (context == null || commonParams == null || level == null) {
            return;
        }
        // A millisecond timestamp, so it changes on every call.
        commonParams.put("_rticket", String.valueOf(System.currentTimeMillis()));

        commonParams.put("device_platform", "android");
        if (useFilter) {
            commonParams.put("ssmix", "a");
        }
        //resolution
        if (CrashUtils.isNullOrEmpty(DisplayState.resolution)) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            int widthPixels = (displayMetrics == null) ? 0 : displayMetrics.widthPixels;
            int heightPixels = (displayMetrics == null) ? 0 : displayMetrics.heightPixels;
            if (widthPixels > 0 && heightPixels > 0) {
                DisplayState.resolution = widthPixels + "*" + heightPixels;
            }
        }
        if (!TextUtils.isEmpty(DisplayState.resolution)) {
            commonParams.put("resolution", DisplayState.resolution);
        }
        //dpi
        if (DisplayState.densityDpi == -1) {
            DisplayState.densityDpi = context.getApplicationContext()
                    .getResources()
                    .getDisplayMetrics().densityDpi;
        }
        if (DisplayState.densityDpi > 0) {
            commonParams.put("dpi", String.valueOf(DisplayState.densityDpi));
        }

        commonParams.put("device_type", Build.MODEL);
        commonParams.put("device_brand", Build.BRAND);
        commonParams.put("language", context.getResources().getConfiguration().locale.getLanguage());
        commonParams.put("os_api", String.valueOf(Build.VERSION.SDK_INT));
        String osVersion = Build.VERSION.RELEASE;
        // Capped at 10 characters. For example, "12.1.0-beta" becomes "12.1.0-bet".
        if (osVersion != null && osVersion.length() > 10) {
            osVersion = osVersion.substring(0, 10);
        }
        commonParams.put("os_version", osVersion);
        String accessType = NetworkUtils.getNetworkAccessType(context);
        if (!TextUtils.isEmpty(accessType)) {
            commonParams.put("ac", accessType);
        }

        for (int i = 0; i < PARAM_SPECS.length; i++) {
            ParamSpec paramSpec = PARAM_SPECS[i];
            // Header entries of the wrong type are skipped. Several of these names are overwritten
            // below when AppInfo is available.
            Object obj = optValue(header, paramSpec.key, null, paramSpec.valueType);
            if (obj != null) {
                commonParams.put(paramSpec.headerName, obj.toString());
            }
        }
        // tweaked_channel takes precedence over channel. Both default to "" when absent.
        String tweakedChannel = optValue(header, "tweaked_channel", "", String.class);
        if (TextUtils.isEmpty(tweakedChannel)) {
            tweakedChannel = optValue(header, "channel", "", String.class);
        }
        if (!TextUtils.isEmpty(tweakedChannel)) {
            commonParams.put("channel", tweakedChannel);
        }
        String cdid = optValue(header, "cdid", null, String.class);
        if (!TextUtils.isEmpty(cdid)) {
            commonParams.put("cdid", cdid);
        }
        boolean installOver = true;
        // Once sInstalled is set, the preference is not read and installOver stays true.
        if (!InstallSettings.sInstalled) {
            installOver = InstallSettings.settingsPrefs.get(context).getBoolean("_install_started_v2", false);
        }
        // mac_address and uuid need both level L0 and a started install. The next key needs only
        // L0. uuid is sent only if CrashUtils.isNonZeroString accepts it.
        if (level == Level.L0) {
            if (installOver) {
                String mac = optValue(header, "mc", null, String.class);
                String udid = optValue(header, "udid", null, String.class);
                if (!TextUtils.isEmpty(mac)) {
                    commonParams.put("mac_address", mac);
                }
                if (CrashUtils.isNonZeroString(udid)) {
                    commonParams.put("uuid", udid);
                }
            }
            String aliyun_uuid = optValue(header, "aliyun_uuid", null, String.class);
            if (!TextUtils.isEmpty(aliyun_uuid)) {
                commonParams.put("aliyun_uuid", aliyun_uuid);
            }
        }
        // build_serial is sent at every level.
        String buildSerial = optValue(header, "build_serial", null, String.class);
        if (!TextUtils.isEmpty(buildSerial)) {
            commonParams.put("build_serial", buildSerial);
        }
        if (level == Level.L0) {
            String openudid = optValue(header, "openudid", null, String.class);
            if (!TextUtils.isEmpty(openudid)) {
                commonParams.put("openudid", openudid);
            }
        }
        // When AppInfo is present, its aid, channel, app_name and version values replace any taken
        // from the header. The version codes are put even when zero, and abflag only when
        // positive.
        AppInfo appInfo = AppLog.getAppContext();
        if (appInfo != null) {
            commonParams.put("aid", String.valueOf(appInfo.getAid()));
            String channel = appInfo.getTweakedChannel();
            if (TextUtils.isEmpty(channel)) {
                channel = appInfo.getChannel();
            }
            if (!TextUtils.isEmpty(channel)) {
                commonParams.put("channel", channel);
            }
            String appName = appInfo.getAppName();
            if (!TextUtils.isEmpty(appName)) {
                commonParams.put("app_name", appName);
            }
            commonParams.put("version_code", String.valueOf(appInfo.getVersionCode()));
            String versionName = appInfo.getVersionName();
            if (!TextUtils.isEmpty(versionName)) {
                commonParams.put("version_name", versionName);
            }
            commonParams.put("manifest_version_code", String.valueOf(appInfo.getManifestVersionCode()));
            commonParams.put("update_version_code", String.valueOf(appInfo.getUpdateVersionCode()));
            String ab_version = appInfo.getAbVersion();
            if (!TextUtils.isEmpty(ab_version)) {
                commonParams.put("ab_version", ab_version);
            }
            String ab_client = appInfo.getAbClient();
            if (!TextUtils.isEmpty(ab_client)) {
                commonParams.put("ab_client", ab_client);
            }
            String ab_group = appInfo.getAbGroup();
            if (!TextUtils.isEmpty(ab_group)) {
                commonParams.put("ab_group", ab_group);
            }
            String ab_feature = appInfo.getAbFeature();
            if (!TextUtils.isEmpty(ab_feature)) {
                commonParams.put("ab_feature", ab_feature);
            }
            long abFlag = appInfo.getAbFlag();
            if (abFlag > 0) {
                commonParams.put("abflag", String.valueOf(abFlag));
            }
        }
        if (AppLog.isNewUserMode(context)) {
            // Double-checked lazy creation, so concurrent callers share one NewUserModeParams.
            if (NewUserModeParams.sInstance == null) {
                synchronized (NewUserModeParams.class) {
                    if (NewUserModeParams.sInstance == null) {
                        NewUserModeParams.sInstance = new NewUserModeParams(context);
                    }
                }
            }
            // putAll runs last, so its entries override every key set above.
            commonParams.putAll(NewUserModeParams.sInstance.params);
        }
    }

    /**
     * @noinspection WeakerAccess
     */
    public static String[] buildRealUris(Engine engine, JSONObject header,
            boolean multi) {
        // multi selects getRealUris; otherwise getSendUris is used.
        String[] realUris;
        UriConfig uriConfig = engine.getUriConfig();
        if (multi) {
            realUris = uriConfig.getRealUris();
        } else {
            realUris = uriConfig.getSendUris();
        }
        String[] ret = new String[realUris.length];
        boolean encryptAndCompress = AppLog.getEncryptAndCompress();

        for (int i = 0; i < ret.length; i++) {
            ret[i] = realUris[i];
            if (encryptAndCompress) {
                ret[i] = ret[i] + "?tt_data=a";
            }
            // L1 leaves out the L0-only identifiers: mac_address, uuid, aliyun_uuid and openudid.
            ret[i] = buildUrl(engine.context, header, ret[i], true,
                    Level.L1);

            String url = ret[i];
            final String[] keepParams = UriParams.KEEP_PARAMS;
            if (!TextUtils.isEmpty(url)) {
                Uri oldUri = Uri.parse(url);
                // Only KEEP_PARAMS entries with a non-empty value are collected. Every other
                // parameter, including those added by buildUrl, is dropped by clearQuery.
                // Re-appending from a HashMap means the final order need not follow KEEP_PARAMS.
                Map<String, String> map = new HashMap<>(keepParams.length);
                for (String param : keepParams) {
                    String value = oldUri.getQueryParameter(param);
                    if (!TextUtils.isEmpty(value)) {
                        map.put(param, value);
                    }
                }

                Uri.Builder builder = oldUri.buildUpon();
                builder.clearQuery();
                for (String key : map.keySet()) {
                    builder.appendQueryParameter(key, map.get(key));
                }
                Uri build = builder.build();
                url = build.toString();
            }
            ret[i] = url;

        }
        return ret;
    }
}
