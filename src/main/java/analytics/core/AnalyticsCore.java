/*
 * Implements AppLogApi as a front for one EventContext engine: init builds the engine from the
 * InitConfig once, and start launches it once. Each tracking call wraps its arguments in an event
 * (EventV3, CustomEvent, ProfileEvent or ClickEvent) and passes it to receive, which hands it to
 * the engine, or logs and drops it before init. Id and header getters read the engine's session
 * state and return null before init. The observer groups are lists changed directly by the add and
 * remove calls. Verify mode runs one EventVerifyTask on the engine, and each toggle replaces it.
 */
package analytics.core;

import android.accounts.Account;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.bytedance.applog.IDataObserver;
import com.bytedance.applog.IOaidObserver;
import com.bytedance.applog.InitConfig;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import sdk.analytics.api.AppLogApi;
import sdk.analytics.api.EventConfig;
import sdk.analytics.api.EventRecorder;
import sdk.analytics.api.EventReporter;
import sdk.analytics.api.HeaderProvider;
import sdk.analytics.api.JsonCallback;
import sdk.analytics.api.Level;
import sdk.analytics.api.ParamsBuilder;
import sdk.analytics.api.ViewIds;
import sdk.analytics.api.callback.ResultCallback;
import sdk.analytics.api.handler.EventHandler;
import sdk.analytics.api.net.NetClient;
import sdk.analytics.api.observer.EventObserver;

/**
 * An AppLog instance (AppLogApi): starts its engine once with the InitConfig, turns the API's calls into events,
 * and owns the observer groups, the network pieces and verify mode. Calls of the API that nothing in this app
 * makes keep their defaults (last block).
 */
public class AnalyticsCore implements AppLogApi {
    /**
     * Copied from the config's aid in init and stamped into every event except profile events;
     * null before init.
     */
    public String appId;
    public Context context;
    public InitConfig initConfig;
    /**
     * Written once under the lock in init and read without it by receive and the getters; non-null
     * is the only sign that init has run.
     */
    public volatile EventContext engine;
    /**
     * Only stored and returned here; nothing in this class calls it.
     */
    public JsonCallback jsonCallback;
    public final UrlBuilder urlBuilder = new UrlBuilder();
    public final HttpClient httpClient = new HttpClient();
    public final EventVerifier verifier = new EventVerifier(this);
    /**
     * The add and remove calls below change these groups' lists directly, with no lock taken here.
     */
    public final DataObserverGroup dataObserverGroup = new DataObserverGroup();
    public final EventListenerGroup eventListenerGroup = new EventListenerGroup();
    public final EventV3ListenerGroup eventV3ListenerGroup = new EventV3ListenerGroup();
    public EventHandler eventHandler;
    /**
     * Field initializers run in declaration order, so httpClient is already built when it is
     * wrapped here, and both share one client.
     */
    public NetClient netClient = new RequestAdapter(httpClient);
    public String userUniqueId;
    /**
     * Volatile because isTrackingEnabled reads it without the instance lock.
     */
    public volatile boolean trackingEnabled;
    /**
     * The running verify task, touched only under the instance lock in setTrackingEnabled.
     */
    private EventVerifyTask verifyTask;
    /**
     * Never reset, so the engine is started at most once for the life of this object.
     */
    private boolean started;

    @Override
    public synchronized void init(Context context, InitConfig config) {
        // A second init is ignored whatever its config, so the first config and app id stay.
        if (engine != null) {
            AppLogger.logDebug("AppLog {} is already initialized", appId);
            return;
        }
        // These logger settings are static, so they apply to the whole process, and each
        // instance's init overwrites them.
        AppLogger.logger = config.getLogger();
        AppLogger.enabled = config.isLogEnable();
        // Debug output is on when logging is enabled or a custom logger is given.
        AppLogger.debug = config.isLogEnable() || config.getLogger() != null;
        // Only the application context is kept, so a passed Activity is not held.
        this.context = context.getApplicationContext();
        this.initConfig = config;
        this.appId = config.getAid();
        // Assigned after context, config and app id are set, because a non-null engine is what
        // every other method treats as initialized.
        this.engine = new EventContext(this, this.context, config);
        AppLogger.logFormatted("AppLog {} initialized, channel {}", appId, config.getChannel());
        // Without auto start the caller must call start itself.
        if (config.isAutoStart()) start();
    }

    @Override
    public void initWithActivity(Context context, InitConfig config, Activity activity) {
        // The activity is not used; this is the same as init.
        init(context, config);
    }

    @Override
    public boolean isInitialized() {
        return engine != null;
    }

    @Override
    public synchronized void start() {
        if (engine == null) {
            // Before init the call is only logged, and a later start is still needed.
            AppLogger.logDebugException("Please initialize first.", null);
        } else if (!started) {
            started = true;
            engine.start();
        }
    }

    @Override
    public void flush() {
        // Not synchronized; it reads the volatile engine, so a flush racing init may still see
        // null and only log.
        if (engine == null) {
            AppLogger.logDebugException("Please initialize first.", null);
        } else {
            engine.flush();
        }
    }

    private boolean receive(BaseEvent event) {
        if (engine == null) {
            AppLogger.logDebugException("Please initialize first.", null);
            return false;
        }
        // Returns the engine's answer; the public tracking calls below discard it.
        return engine.receive(event);
    }

    @Override
    public void onEventV3(String event, JSONObject params) {
        // Priority 0 is the plain case.
        trackEventWithPriority(event, params, 0);
    }

    @Override
    public void trackEventWithPriority(String eventName, JSONObject properties, int flags) {
        // Properties are turned into a string now, so later changes to the caller's JSONObject do
        // not reach the event.
        receive(new EventV3(appId, eventName, false, properties == null ? null : properties.toString(), flags));
    }

    @Override
    public void trackCustomEvent(String eventName, JSONObject properties) {
        onEventV3(eventName, properties);
    }

    @Override
    public void trackBundleWithType(String category, Bundle params, int type) {
        JSONObject json = new JSONObject();
        try {
            // A null bundle gives an empty object. Each value goes through JSONObject.wrap, and
            // putting a null result drops that key. On an exception the keys copied so far are
            // still sent.
            if (params != null) for (String key : params.keySet()) json.put(key, JSONObject.wrap(params.get(key)));
        } catch (Exception e) {
            AppLogger.logError("U SHALL NOT PASS!", e);
        }
        // The bundle's type becomes the event's priority flags.
        trackEventWithPriority(category, json, type);
    }

    @Override
    public void trackBundle(String events, Bundle metric) {
        trackBundleWithType(events, metric, 0);
    }

    @Override
    public void trackLegacyEvent(String category, JSONObject metric, String eventType, String eventId, String defaultTag) {
        // eventType is not used, and both numeric values are 0.
        receive(new CustomEvent(appId, category, defaultTag, eventId, 0, 0, metric == null ? null : metric.toString()));
    }

    @Override
    public void trackLegacyEventWithDetails(String category, String event_name, String param, long extra_param1,
                                            long extra_param2, JSONObject eventObj) {
        receive(new CustomEvent(appId, category, event_name, param, extra_param1, extra_param2,
                eventObj == null ? null : eventObj.toString()));
    }

    /** A profile operation ("__profile_set" etc.) on the user's properties. */
    public void trackProfile(String operation, JSONObject properties) {
        // Unlike the other events, a profile event is built without the app id.
        receive(new ProfileEvent(operation, properties == null ? null : properties.toString()));
    }

    @Override
    public void setUserUniqueId(String userUniqueId) {
        // Only stored for getUniqueId; nothing here passes it to the engine.
        this.userUniqueId = userUniqueId;
    }

    @Override
    public void setAccount(Account account) {
        // Before init the account is dropped, not kept for later.
        if (engine != null) engine.sessionState.accountState.accountListener.onAccount(account);
    }

    @Override
    public void setDataObserver(IDataObserver observer) {
        // Adds rather than replaces, so calling it twice keeps both observers.
        addDataObserver(observer);
    }

    @Override
    public void addDataObserver(IDataObserver observer) {
        dataObserverGroup.observers.add(observer);
    }

    @Override
    public void addEventFilter(EventReporter eventReporter) {
        // Filters and observers share the v3 group, so removeEventFilter can also remove an
        // observer added through setEventObserver.
        eventV3ListenerGroup.listeners.add(eventReporter);
    }

    @Override
    public void removeEventFilter(EventReporter eventReporter) {
        eventV3ListenerGroup.listeners.remove(eventReporter);
    }

    @Override
    public void setEventObserver(EventObserver eventObserver) {
        // Also an add, not a replace: an earlier observer keeps receiving.
        eventV3ListenerGroup.listeners.add(eventObserver);
    }

    @Override
    public void addEventRecorder(EventRecorder eventRecorder) {
        // Recorders go to the other group, which is separate from the v3 filters.
        eventListenerGroup.listeners.add(eventRecorder);
    }

    @Override
    public void removeEventRecorder(EventRecorder eventRecorder) {
        eventListenerGroup.listeners.remove(eventRecorder);
    }

    @Override
    public void setEventHandler(EventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    /** Verify mode on with the key (EventVerifyTask pings every second and turns it off after 4 failures), or off. */
    @Override
    public synchronized void setTrackingEnabled(boolean enable, String tag) {
        trackingEnabled = enable;
        // The old task is stopped before a new one starts, so at most one task runs.
        if (verifyTask != null) verifyTask.stop();
        verifyTask = null;
        // Enabling before init sets the flag but starts no task, and init does not start one
        // later.
        if (enable && engine != null) {
            verifyTask = new EventVerifyTask(engine, tag);
            verifyTask.start();
        }
        AppLogger.logFormatted("verify mode {} ({})", enable, tag);
    }

    @Override
    public boolean isTrackingEnabled() {
        return trackingEnabled;
    }

    @Override
    public NetClient getNetClient() {
        return netClient;
    }

    @Override
    public void setCallback(JsonCallback callback) {
        this.jsonCallback = callback;
    }

    @Override
    public JsonCallback getJsonCallback() {
        return jsonCallback;
    }

    @Override
    public String getDid() {
        // Read from the header on each call; null before init or when the header has no device_id.
        return engine == null ? null : engine.sessionState.getHeaders().optString("device_id", null);
    }

    @Override
    public String getInstallId() {
        return engine == null ? null : engine.sessionState.getHeaders().optString("install_id", null);
    }

    @Override
    public String getSessionId() {
        // Null before init or while the engine has no session, which also makes isSessionStarted
        // false.
        return engine == null ? null : engine.playSession.sessionId;
    }

    @Override
    public JSONObject getHeader() {
        return engine == null ? null : engine.sessionState.getHeaders();
    }

    @Override
    public String getChannel() {
        // Comes from the InitConfig only; setChannel below changes nothing.
        return initConfig == null ? null : initConfig.getChannel();
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public InitConfig getInitConfig() {
        return initConfig;
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public String getAid() {
        // Same value as getAppId.
        return appId;
    }

    @Override
    public boolean isSessionStarted() {
        return getSessionId() != null;
    }

    @Override
    public String getUniqueId() {
        return userUniqueId;
    }

    @Override
    public void setViewId(View view, String viewId) {
        // A null view is skipped; trackViewEvent reads this tag as the element id.
        if (view != null) view.setTag(ViewIds.applog_tag_view_id, viewId);
    }

    @Override
    public void setViewName(View view, String viewName) {
        if (view != null) view.setTag(ViewIds.applog_tag_view_name, viewName);
    }

    @Override
    public void ignoreObject(Object object) {
        // Objects that are not Views are ignored; the tag only needs to be non-null to mark the
        // view.
        if (object instanceof View) ((View) object).setTag(ViewIds.applog_tag_ignore, "ignore");
    }

    /** A click on the view (bav2b_click), with its path, id, texts and list positions; none for an ignored view. */
    @Override
    public void trackViewEvent(View view, JSONObject properties) {
        // The same test as isViewTracked, so an ignored view sends nothing.
        if (view == null || view.getTag(ViewIds.applog_tag_ignore) != null) return;
        ArrayList<String> texts = new ArrayList<>();
        ArrayList<String> positions = new ArrayList<>();
        StringBuilder path = new StringBuilder(view.getClass().getSimpleName());
        View child = view;
        // Walks up while the parent is a ViewGroup, so the walk stops at the first parent that is
        // not a view, such as the window root. Example: a TextView in a LinearLayout in a
        // FrameLayout gives the path "FrameLayout/LinearLayout/TextView".
        for (ViewParent parent = view.getParent(); parent instanceof ViewGroup; parent = parent.getParent()) {
            if (ViewTypeChecker.isRecyclerView(parent)) {
                // The position is that of the child on the walk's path, and it is put at the
                // front, so the outermost list comes first. Example: item 3 of an inner list
                // inside item 1 of an outer list gives ["1","3"].
                positions.add(0, String.valueOf(((androidx.recyclerview.widget.RecyclerView) parent).getChildAdapterPosition(child)));
            }
            path.insert(0, parent.getClass().getSimpleName() + "/");
            child = (View) parent;
        }
        // Only the clicked view's own text is taken, and only when it is a TextView or a subclass
        // such as Button.
        if (view instanceof TextView) texts.add(String.valueOf(((TextView) view).getText()));
        Object id = view.getTag(ViewIds.applog_tag_view_id);
        // Order of choice: the id set by setViewId, then the view's resource entry name, then null
        // when the view has no id.
        String elementId = id != null ? id.toString() : view.getId() == View.NO_ID ? null : view.getResources().getResourceEntryName(view.getId());
        Context viewContext = view.getContext();
        // Page and title are set only when the view's context is the Activity itself; a wrapping
        // context gives null for both.
        String page = viewContext instanceof Activity ? viewContext.getClass().getName() : null;
        String title = viewContext instanceof Activity ? String.valueOf(((Activity) viewContext).getTitle()) : null;
        Object name = view.getTag(ViewIds.applog_tag_view_name);
        ClickEvent event = new ClickEvent(page, title, path.toString(), elementId,
                name != null ? name.toString() : view.getClass().getName(), view.getWidth(), view.getHeight(), 0, 0, texts, positions);
        // Set after construction, so a null properties object leaves the event without extra
        // properties.
        event.properties = properties;
        receive(event);
    }

    @Override
    public void trackViewWithProps(View view, JSONObject customProperties) {
        trackViewEvent(view, customProperties);
    }

    @Override
    public boolean isViewTracked(View v) {
        // A null view counts as not tracked.
        return v != null && v.getTag(ViewIds.applog_tag_ignore) == null;
    }

    // ---- The rest of the API: nothing in this app calls it; each keeps its default. ----


    @Override
    public void setUserID(String userID) {
    }

    @Override
    public void setChannel(String channel) {
    }

    @Override
    public void trackObjectEvent(Object object, JSONObject properties) {
    }

    @Override
    public void trackTimedEvent(String tag, String event_name, String param, long duration, long interval) {
    }

    @Override
    public void sendWithResultHandler(JSONObject eventData, ResultCallback resultHandler) {
    }

    @Override
    public void syncWithResultHandler(JSONObject eventData, ResultCallback resultHandler) {
    }

    @Override
    public void trackBundleEvent(String category, Bundle metric, String eventType, String eventId, String defaultTag) {
    }

    /**
     * Declares checked exceptions but throws none, so callers still need a catch that never runs.
     */
    @Override
    public void handleDeepLink(Uri uri) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
    }

    @Override
    public void sendEvents(JSONObject jsonData) {
    }

    @Override
    public void initDebugHelper(Context context) {
    }

    @Override
    public void setEventConfig(EventConfig eventConfigs) {
    }

    @Override
    public void setDataCollectionEnabled(boolean dataCollectionEnable) {
    }

    @Override
    public void setKeyValue(String key, String value) {
    }

    @Override
    public void setLegacyKeyValue(String key, String value) {
    }

    @Override
    public void setCustomJson(JSONObject json) {
    }

    @Override
    public void setDeviceInfo(JSONObject deviceInfo) {
    }

    @Override
    public void setConfigJson(JSONObject json) {
    }

    @Override
    public void setHeaderProvider(HeaderProvider headerProvider) {
    }

    @Override
    public void setHeaderGenerator(ParamsBuilder headerGenerator) {
    }

    @Override
    public void setProcessName(String processName) {
    }

    @Override
    public void setHeaderOverride(JSONObject headerOverrideJson) {
    }

    @Override
    public void mergeHeader(JSONObject headerOverrideJson) {
    }

    @Override
    public void attachContext(Context context) {
    }

    @Override
    public void setRuntimeParams(Context context, Map<String, String> runtimeParams, boolean updateImey, Level level) {
    }

    @Override
    public void setDebugEnabled(boolean enable) {
    }

    @Override
    public void enableDebugMode() {
    }

    @Override
    public void setPresetParams(HashMap<String, Object> params) {
    }

    @Override
    public void setOaidObserver(IOaidObserver observer) {
    }

    @Override
    public void setLaunchTime(long launchTime) {
    }

    @Override
    public void resetSession() {
    }

    @Override
    public Flag getSessionConfig() {
        // Returns null, as do the other object getters of this block, so callers must handle null.
        return null;
    }

    @Override
    public void setSessionConfig(Flag f) {
    }

    @Override
    public void onPageResumed(Activity activity) {
    }

    @Override
    public void setEnabled(boolean enable) {
    }

    @Override
    public void setBlockedEvents(List<String> blockedEvents, boolean isActivityEvent) {
    }

    @Override
    public String buildRequestUrl(Context context, String url, boolean updateImey, Level level) {
        return null;
    }

    @Override
    public void bindObjectTag(Object object, String tag) {
    }

    @Override
    public void trackDialog(Dialog dialog, String title) {
    }

    @Override
    public Map<String, String> getCustomHeaders() {
        return null;
    }

    @Override
    public void setTrackedView(View view) {
    }

    @Override
    public void removeTrackedView(View view) {
    }

    @Override
    public String getUserID() {
        return null;
    }

    @Override
    public void setOaidListener(IOaidObserver oaidListener) {
    }

    @Override
    public HeaderProvider getHeaderProvider() {
        return null;
    }

    @Override
    public void setExtraParams(Map<String, String> extraParams) {
    }

    @Override
    public void setExtraField(String key, Object value) {
    }

    @Override
    public void setSendingEnabled(boolean sendingEnabled) {
    }

    @Override
    public boolean isEncrypted() {
        return false;
    }

    @Override
    public boolean isDataSending() {
        return false;
    }

    @Override
    public void setUserAgent(String userAgent) {
    }

    @Override
    public <T> T getCachedValue(String key, T def) {
        // Hands back the caller's default, so reads act as if nothing were cached.
        return def;
    }

    @Override
    public <T> T getConfigValue(String key, T defaultValue, Class<T> clazz) {
        // Likewise returns the default and ignores the requested class.
        return defaultValue;
    }

    @Override
    public JSONObject getAllConfig() {
        return null;
    }

    @Override
    public String getLocalId() {
        return null;
    }

    @Override
    public boolean isClassIgnored(Class<?> clz) {
        return false;
    }

    @Override
    public boolean isDebugMode() {
        return false;
    }

    @Override
    public String getSdkVersion() {
        return null;
    }

    @Override
    public String getAbSdkVersion() {
        return null;
    }

    @Override
    public String getServerUrl() {
        return null;
    }

    @Override
    public JSONObject getViewProperties(View v) {
        return null;
    }

    @Override
    public void setAdvertisingId(String advertisingId) {
    }

    @Override
    public void setSessionTag(String sessionTag) {
    }

    @Override
    public boolean isAutoTrackEnabled() {
        return false;
    }

    @Override
    public void setPageCode(Activity activity, int pageCode) {
    }

    @Override
    public void setUserIdentifier(String userIdentifier) {
    }

    @Override
    public String getUserIdentifier() {
        return null;
    }

    @Override
    public void ignoreClasses(Class<?>... classes) {
    }

    @Override
    public void whitelistClasses(Class<?>... classes) {
    }

    @Override
    public void trackPageView(Activity activity, JSONObject customProperties) {
    }

    @Override
    public void reset() {
    }

    @Override
    public boolean isLaunched() {
        return false;
    }

    @Override
    public void setAppName(String appName) {
    }

    @Override
    public void setAppVersion(String appVersion_str) {
    }
}
