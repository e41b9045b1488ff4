/*
 * Picks one OaidSource for the device, then on a background thread loads the cached OAID record,
 * queries the source, and saves and publishes a fresh record when an id comes back. The
 * constructor tries device checks in a fixed order and keeps the first match, so that order
 * decides which source wins when several would apply. initOaid starts its query once per instance.
 * The instance lock covers the load, the query and the save. Registered listeners are notified
 * afterward whether or not an id was obtained. currentOaid and the listener list are static and
 * shared by all instances.
 */
package app.oaid.provider;

import app.sdk.callback.InfoCallback;
import app.util.DeviceUtils;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

public final class OaidManager {
    public static final String LOG_PREFIX = OaidManager.class.getSimpleName() + "#";
    /**
     * Shared by all instances and guarded by synchronizing on the list itself, as
     * listenersSnapshot does.
     */
    public static final List<InfoCallback> listeners = new ArrayList<>();
    public final ReentrantLock lock = new ReentrantLock();
    /**
     * Flips to true on the first initOaid call, so later calls start no second query.
     */
    public final AtomicBoolean initStarted = new AtomicBoolean(false);
    public final Context appContext;
    public final OaidSource provider;
    public final boolean supported;
    public final OaidStorage storage;
    public Long hwIdVersionCode;
    public Map<String, String> oaidExtras;
    /**
     * Set from the cached record first, then replaced by the freshly queried id when one is
     * returned.
     */
    public static String currentOaid;

    public OaidManager(Context context) {
        this.appContext = context.getApplicationContext();
        // Pick the vendor-specific OAID source for this device.
        OaidSource selected = null;
        if (DeviceUtils.isOppo()) {
            // Falls back to the reflective source when the openid service probe reports it
            // missing.
            selected = new HeytapOaidProvider(new ReflectiveOaidProvider());
        } else if (ReflectiveOaidProvider.idProviderClass != null && ReflectiveOaidProvider.idProviderInstance != null
                && ReflectiveOaidProvider.getOaidMethod != null) {
            selected = new ReflectiveOaidProvider();
        } else if (VivoOaidProvider.supportedProbe.invoke().booleanValue()) {
            // Reached only when the reflective lookup lacked its class, instance or method, and
            // the system property check passed.
            selected = new VivoOaidProvider();
        } else {
            String manufacturer = DeviceUtils.getManufacturer();
            if (manufacturer.toUpperCase().contains("HUAWEI") || DeviceUtils.isHonor()) {
                selected = new MsaOaidProvider();
            } else if ("OnePlus".equalsIgnoreCase(Build.MANUFACTURER)) {
                // No fallback here, so the service is tried even when its probe reports it
                // missing.
                selected = new HeytapOaidProvider(null);
            } else {
                String brand = Build.BRAND;
                if (brand != null && brand.toLowerCase(Locale.ENGLISH).contains("meizu")) {
                    selected = new MeizuOaidProvider();
                } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    // The checks from here on run only above Android P. On P and below, only the
                    // MSA service check further down remains, and if it fails provider stays null.
                    if ("samsung".equalsIgnoreCase(Build.BRAND) || "samsung".equalsIgnoreCase(Build.MANUFACTURER)) {
                        selected = new SamsungOaidProvider();
                    } else if (DeviceUtils.getManufacturer().toUpperCase().contains("NUBIA")) {
                        selected = new NubiaOaidProvider();
                    } else {
                        boolean vibeUi = false;
                        String fingerprint = Build.FINGERPRINT;
                        // The fingerprint is checked first; the incremental system property is
                        // read only when the fingerprint is empty.
                        if (!TextUtils.isEmpty(fingerprint)) {
                            vibeUi = fingerprint.contains("VIBEUI_V2");
                        } else {
                            String versionIncremental = DeviceUtils.getSystemProperty("ro.build.version.incremental");
                            if (!TextUtils.isEmpty(versionIncremental) && versionIncremental.contains("VIBEUI_V2")) {
                                vibeUi = true;
                            }
                        }
                        if (vibeUi) {
                            selected = new VibeUiOaidProvider();
                        } else if (DeviceUtils.getManufacturer().toUpperCase().contains("ASUS")) {
                            selected = new AsusOaidProvider();
                        } else {
                            // Any device above Android P that no earlier check matched gets the
                            // default source.
                            selected = new DefaultOaidProvider();
                        }
                    }
                } else if (!DeviceUtils.isMiui() && MsaOaidProvider.isServiceAvailable(context)) {
                    selected = new MsaOaidProvider();
                }
            }
        }
        this.provider = selected;
        if (this.provider != null) {
            // Support is evaluated once here and fixed in a final field.
            this.supported = this.provider.isSupported(context);
        } else {
            this.supported = false;
        }
        this.storage = new OaidStorage(context);
    }

    public void initOaid() {
        // compareAndSet lets exactly one caller start the thread, even when calls arrive
        // concurrently.
        if (this.initStarted.compareAndSet(false, true)) {
            Runnable queryTask = new Runnable() {
                @Override
                public void run() {
                    try {
                        OaidManager.this.lock.lock();
                        // Cached values are published first, so listeners still see the previous
                        // id if the query below yields none.
                        OaidModel fetchedModel = OaidManager.this.storage.load();
                        if (fetchedModel != null) {
                            OaidManager.currentOaid = fetchedModel.id;
                            OaidManager.this.oaidExtras = fetchedModel.toMap();
                        }
                        // Holds a start timestamp until the query returns, then becomes the
                        // elapsed query duration.
                        long takeMs = SystemClock.elapsedRealtime();
                        String id = null;
                        String reqId = null;
                        Boolean isTrackLimited = null;
                        OaidModel oaidModel = null;
                        Context context = OaidManager.this.appContext;
                        OaidSource source = OaidManager.this.provider;
                        OaidSource.OaidResult result;
                        // A null provider or a null result leaves id null, which skips saving.
                        if (source != null && (result = source.getOaidResult(context)) != null) {
                            id = result.oaid;
                            isTrackLimited = result.isTrackLimited;
                            if (result instanceof MsaOaidProvider.MsaResult) {
                                // Kept on the instance and only overwritten by MSA results, so an
                                // earlier version code is stored with later records.
                                OaidManager.this.hwIdVersionCode = ((MsaOaidProvider.MsaResult) result).hwIdVersionCode;
                            }
                        }
                        Pair<String, Boolean> oaidPair = new Pair<>(id, isTrackLimited);
                        takeMs = SystemClock.elapsedRealtime() - takeMs;
                        if (oaidPair.first != null) {
                            // queryTimes counts saves across runs. With no cached record, -1 is
                            // stored as 1; a cached record with queryTimes 3 gives 4. The cached
                            // reqId is reused, and a new random UUID is made only when it is
                            // empty.
                            int queryTimes = -1;
                            if (fetchedModel != null) {
                                reqId = fetchedModel.reqId;
                                queryTimes = fetchedModel.queryTimes.intValue() + 1;
                            }
                            if (TextUtils.isEmpty(reqId)) {
                                reqId = UUID.randomUUID().toString();
                            }
                            oaidModel = new OaidModel(oaidPair.first, reqId, oaidPair.second, Long.valueOf(takeMs), Long.valueOf(System.currentTimeMillis()), Integer.valueOf(queryTimes > 0 ? queryTimes : 1), OaidManager.this.hwIdVersionCode);
                            // The whole record is written as JSON text under the key "oaid". apply
                            // does not wait for the write to finish.
                            OaidManager.this.storage.preferences.edit().putString("oaid", oaidModel.toJson().toString()).apply();
                        }
                        if (oaidModel != null) {
                            OaidManager.currentOaid = oaidModel.id;
                            OaidManager.this.oaidExtras = oaidModel.toMap();
                        }
                    } finally {
                        OaidManager.this.lock.unlock();
                        // Runs in finally after unlocking, so listeners are told even if the query
                        // throws. They run outside both the lock and the list monitor.
                        OaidManager.notifyListeners(new InfoCallback.EmptyInfo(), OaidManager.listenersSnapshot());
                    }
                }
            };
            String threadName = LOG_PREFIX + "-query";
            if (TextUtils.isEmpty(threadName)) {
                threadName = "TrackerDr";
            }
            new Thread(new NamedRunnable(queryTask, threadName), threadName).start();
        }
    }

    public static Object[] listenersSnapshot() {
        Object[] snapshot;
        synchronized (listeners) {
            // Copying under the list monitor lets callbacks run without holding it. An empty list
            // gives null, which notifyListeners treats as nothing to do.
            snapshot = listeners.size() > 0 ? listeners.toArray() : null;
        }
        return snapshot;
    }

    public static void notifyListeners(@Nullable InfoCallback.EmptyInfo info, Object[] snapshot) {
        if (snapshot != null) {
            // Each element is cast to InfoCallback, and all of them receive the same info object.
            for (Object callback : snapshot) {
                ((InfoCallback) callback).onInfoLoaded(info);
            }
        }
    }

    public static <K, V> void putIfNotNull(Map<K, V> target, K key, V value) {
        // Null values are dropped, so the key is absent rather than mapped to null.
        if (value != null) {
            target.put(key, value);
        }
    }

    public static void putJsonIfPresent(JSONObject object, String key, Object value) {
        // An empty key or a null value is skipped. A JSONException from put is printed, and the
        // object is left as it was.
        if (!TextUtils.isEmpty(key) && value != null) {
            try {
                object.put(key, value);
            } catch (JSONException jsonError) {
                jsonError.printStackTrace();
            }
        }
    }

}
