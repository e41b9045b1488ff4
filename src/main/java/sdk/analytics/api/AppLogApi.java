/*
 * Declares the contract of an analytics client. It covers setup from a Context and an InitConfig,
 * and event tracking through several overloads that take JSONObject or Bundle payloads. It also
 * covers identity, channel and header settings, observer and filter registration, view, dialog and
 * page tracking, and getters for identifiers, headers and configuration. As an interface it holds
 * no state and fixes no call order, leaving both to implementations. Callback types declared
 * beside it in this package, such as HeaderProvider, ParamsBuilder, EventReporter, EventRecorder
 * and JsonCallback, enter through setters or add/remove pairs, and Level selects variants in
 * setRuntimeParams, buildRequestUrl and ParamsBuilder.
 */
package sdk.analytics.api;

import sdk.analytics.api.callback.ResultCallback;
import sdk.analytics.api.handler.EventHandler;
import sdk.analytics.api.net.NetClient;
import sdk.analytics.api.observer.EventObserver;
import analytics.core.Flag;

import android.accounts.Account;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.applog.IDataObserver;
import com.bytedance.applog.IOaidObserver;
import com.bytedance.applog.InitConfig;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public interface AppLogApi {
    /**
     * The NonNull and Nullable marks here and below are androidx annotations read by lint and
     * other static checks; nothing in the interface rejects a null at runtime, so implementations
     * must guard against it themselves.
     */
    void init(@NonNull Context context, @NonNull InitConfig config);

    /**
     * Unlike context and config, activity carries no nullness annotation, so static checks accept
     * null for it.
     */
    void initWithActivity(@NonNull Context context, @NonNull InitConfig config, Activity activity);

    boolean isInitialized();

    void setAccount(Account account);

    void setUserID(String userID);

    void setChannel(String channel);

    void start();

    void flush();

    void onEventV3(@NonNull String event, @Nullable JSONObject params);

    void trackObjectEvent(Object object, JSONObject properties);

    @Deprecated
    void trackLegacyEvent(@NonNull String category,
                          @Nullable JSONObject metric,
                          @Nullable String eventType,
                          @Nullable String eventId,
                          @NonNull String defaultTag);

    /**
     * Its first five parameters match EventReporter.reportEvent, but the last is a JSONObject
     * where reportEvent takes a String.
     */
    @Deprecated
    void trackLegacyEventWithDetails(@NonNull String category,
                                     @NonNull String event_name,
                                     String param,
                                     long extra_param1,
                                     long extra_param2,
                                     JSONObject eventObj);

    void trackEventWithPriority(@NonNull String eventName, @Nullable JSONObject properties, int flags);

    @Deprecated
    void trackTimedEvent(String tag,
                         String event_name,
                         String param,
                         long duration,
                         long interval);

    void trackCustomEvent(@NonNull String eventName, @Nullable JSONObject properties);

    void sendWithResultHandler(JSONObject eventData, ResultCallback resultHandler);

    void syncWithResultHandler(JSONObject eventData, ResultCallback resultHandler);

    /**
     * Bundle counterpart of trackLegacyEvent, with the same parameter order and nullness marks.
     */
    @Deprecated
    void trackBundleEvent(@NonNull String category,
                          @Nullable Bundle metric,
                          @Nullable String eventType,
                          @Nullable String eventId,
                          @NonNull String defaultTag);

    void trackBundleWithType(@NonNull String category, @Nullable Bundle params, int type);

    void trackBundle(@NonNull String events, @Nullable Bundle metric);

    /**
     * The only method here with a throws clause; its four reflection exceptions are checked, so
     * every caller must catch them or declare them in turn.
     */
    void handleDeepLink(Uri uri) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException;

    void sendEvents(JSONObject jsonData);

    void setUserUniqueId(@NonNull String userUniqueId);

    void initDebugHelper(Context context);

    void setEventConfig(EventConfig eventConfigs);

    void setDataCollectionEnabled(boolean dataCollectionEnable);

    void setKeyValue(String key, String value);

    @Deprecated
    void setLegacyKeyValue(String key, String value);

    void setCustomJson(JSONObject json);

    void setDeviceInfo(JSONObject deviceInfo);

    void setConfigJson(JSONObject json);

    void setHeaderProvider(HeaderProvider headerProvider);

    void setHeaderGenerator(ParamsBuilder headerGenerator);

    void setProcessName(String processName);

    void setHeaderOverride(JSONObject headerOverrideJson);

    void mergeHeader(JSONObject headerOverrideJson);

    void attachContext(Context context);

    /**
     * Shares its Context, boolean updateImey and Level parameters with buildRequestUrl, so a
     * caller can hand the same three values to both.
     */
    void setRuntimeParams(Context context, Map<String, String> runtimeParams, boolean updateImey, Level level);

    void setDebugEnabled(boolean enable);

    void enableDebugMode();

    void setPresetParams(HashMap<String, Object> params);

    void setDataObserver(IDataObserver observer);

    void addDataObserver(IDataObserver observer);

    /**
     * AnyThread documents that callers may invoke this from any thread, so an implementation must
     * tolerate concurrent calls; setOaidListener takes the same observer type without that mark.
     */
    @AnyThread
    void setOaidObserver(@Nullable IOaidObserver observer);

    /**
     * Despite the filter naming, add and remove take an EventReporter, the same type that receives
     * reportEvent and onEventV3 calls.
     */
    void addEventFilter(EventReporter eventReporter);

    void removeEventFilter(EventReporter eventReporter);

    void addEventRecorder(EventRecorder eventRecorder);

    void removeEventRecorder(EventRecorder eventRecorder);

    void setEventObserver(EventObserver eventObserver);

    void setEventHandler(EventHandler eventHandler);

    void setLaunchTime(long launchTime);

    void resetSession();

    Flag getSessionConfig();

    void setSessionConfig(Flag f);

    boolean isSessionStarted();

    InitConfig getInitConfig();

    void onPageResumed(Activity activity);

    void setEnabled(boolean enable);

    void setBlockedEvents(List<String> blockedEvents, boolean isActivityEvent);

    void trackViewEvent(View view, JSONObject properties);

    void trackViewWithProps(View view, JSONObject customProperties);

    void setViewId(View view, String viewId);

    void setViewName(View view, String viewName);

    NetClient getNetClient();

    void setCallback(JsonCallback callback);

    JsonCallback getJsonCallback();

    String buildRequestUrl(Context context, String url, boolean updateImey, Level level);

    void bindObjectTag(Object object, String tag);

    void ignoreObject(Object object);

    void trackDialog(Dialog dialog, String title);

    Map<String, String> getCustomHeaders();

    void setTrackedView(View view);

    void removeTrackedView(View view);

    String getDid();

    String getInstallId();

    String getSessionId();

    String getUserID();

    /**
     * Nullable return: callers must check for null before reading header fields.
     */
    @Nullable
    JSONObject getHeader();

    String getChannel();

    Context getContext();

    void setOaidListener(@Nullable IOaidObserver oaidListener);

    HeaderProvider getHeaderProvider();

    void setExtraParams(Map<String, String> extraParams);

    void setExtraField(String key, Object value);

    void setSendingEnabled(boolean sendingEnabled);

    boolean isEncrypted();

    boolean isTrackingEnabled();

    void setTrackingEnabled(boolean enable, String tag);

    String getUniqueId();

    boolean isDataSending();

    void setUserAgent(String userAgent);

    /**
     * Marked Nullable even though a default is passed, so callers cannot assume def comes back in
     * place of a missing value.
     */
    @Nullable
    <T> T getCachedValue(String key, T def);

    <T> T getConfigValue(String key, T defaultValue, Class<T> clazz);

    JSONObject getAllConfig();

    @Deprecated
    String getAid();

    String getLocalId();

    boolean isClassIgnored(Class<?> clz);

    boolean isViewTracked(View v);

    boolean isDebugMode();

    String getSdkVersion();

    String getAbSdkVersion();

    String getServerUrl();

    JSONObject getViewProperties(View v);

    void setAdvertisingId(String advertisingId);

    void setSessionTag(String sessionTag);

    String getAppId();

    boolean isAutoTrackEnabled();

    void setPageCode(Activity activity, int pageCode);

    void setUserIdentifier(String userIdentifier);

    String getUserIdentifier();

    /**
     * Varargs: a call with no classes is legal and passes an empty array, and the same holds for
     * whitelistClasses below.
     */
    void ignoreClasses(Class<?>... classes);

    void whitelistClasses(Class<?>... classes);

    void trackPageView(Activity activity, JSONObject customProperties);

    void reset();

    boolean isLaunched();

    void setAppName(String appName);

    /**
     * Deprecated like getAid and the legacy track methods; callers that use it get a compiler
     * deprecation warning.
     */
    @Deprecated
    void setAppVersion(String appVersion_str);
}
