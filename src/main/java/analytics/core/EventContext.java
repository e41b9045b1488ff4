/*
 * Sends every event through receive, which stamps it, runs named v3 and profile events through the
 * server-supplied filter, notifies the listener groups and writes it to the store. The constructor
 * builds the configuration, session state, store and a dedicated handler thread in that order, and
 * applies any cached settings so a filter exists before the first event. start must follow
 * construction: it records the first launch, hooks activity callbacks and starts the sender.
 */
package analytics.core;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.bytedance.applog.InitConfig;

import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

/**
 * The engine of one AppLog instance: takes each event in (session stamp, the server's event filter, the observer
 * groups, the store) and runs the workers (EventSender, EventVerifyTask) on its own thread.
 */
public class EventContext {
    public final AnalyticsCore core;
    public final Context context;
    public final AppConfig appConfig;
    public final SessionState sessionState;
    public final PlaySession playSession;
    public final EventStore eventStore;
    public final Handler handler;
    public final EventSender sender;
    public volatile EventFilter filter;
    private final AtomicLong eventIndex = new AtomicLong();

    public EventContext(AnalyticsCore core, Context context, InitConfig config) {
        this.core = core;
        // Only the application context is kept; start casts it to Application to register
        // lifecycle callbacks.
        this.context = context.getApplicationContext();
        this.appConfig = new AppConfig(this.context, config);
        this.sessionState = new SessionState(this.context, core, appConfig);
        this.playSession = new PlaySession(this);
        this.eventStore = new EventStore(this);
        // Each app id gets its own looper thread, on which settings fetches and sender runs are
        // posted.
        HandlerThread thread = new HandlerThread("applog_" + core.appId);
        thread.start();
        this.handler = new Handler(thread.getLooper());
        this.sender = new EventSender(this);
        JSONObject cached = appConfig.cachedSettings();
        if (cached != null) applySettings(cached);
    }

    public EventStore getEventStore() {
        return eventStore;
    }

    /** Starts the session, page tracking, the settings fetch and the sender. */
    public void start() {
        playSession.startSession(System.currentTimeMillis());
        ((Application) context).registerActivityLifecycleCallbacks(playSession);
        // The blocking network fetch is posted to the handler thread and skipped when settings
        // were already cached.
        handler.post(() -> {
            if (appConfig.cachedSettings() == null) fetchSettings();
        });
        sender.start();
    }

    /** Asks the server for its settings (rates, event_list) and takes them; false when it did not answer. */
    public boolean fetchSettings() {
        try {
            JSONObject header = sessionState.getHeaders();
            String answer = core.httpClient.request(HttpClient.POST, core.urlBuilder.build(UrlBuilder.SETTINGS, header), null,
                    new JSONObject().put("header", header).toString().getBytes("UTF-8"));
            // An answer without a config object counts as failure and leaves the current settings
            // and filter unchanged.
            JSONObject config = new JSONObject(answer).optJSONObject("config");
            if (config == null) return false;
            appConfig.keepSettings(config);
            applySettings(config);
            core.dataObserverGroup.onRemoteConfigGet(true, config);
            return true;
        } catch (Exception e) {
            AppLogger.logDebugException("settings failed", e);
            return false;
        }
    }

    private void applySettings(JSONObject config) {
        appConfig.applySettings(config);
        // The new filter replaces the old one whole; the volatile field lets receive, on any
        // thread, see either the old or the new one.
        filter = EventFilter.create(context, appConfig.initConfig.getSpName() + "_event_list", config);
    }

    /** Runs the sender now. */
    public void flush() {
        // Dropping any queued sender run first makes a flush give one run rather than two stacked
        // ones.
        handler.removeCallbacks(sender);
        handler.post(sender);
    }

    /** Stamps, filters, tells and stores one event; false when it was filtered out or not stored. */
    public boolean receive(BaseEvent event) {
        event.appId = core.appId;
        if (event.sessionId == null) event.sessionId = playSession.sessionId;
        // The counter starts at 0, so the first event gets index 1; indexes stay unique across
        // threads.
        event.eventIndex = eventIndex.incrementAndGet();
        event.userUniqueId = core.userUniqueId;
        event.ssid = sessionState.getHeaders().optString("ssid", null);
        event.netType = NetworkUtils.getNetworkType(context).value;
        String name = null;
        JSONObject params = null;
        if (event instanceof EventV3 || event instanceof ProfileEvent) {
            name = event instanceof EventV3 ? ((EventV3) event).eventName : ((ProfileEvent) event).eventName;
            try {
                // For v3 events with bav set, ensureParams runs before the copy, so the copy
                // reflects its result.
                if (event instanceof EventV3 && ((EventV3) event).bav) ((EventV3) event).ensureParams();
                params = event.getParams() == null ? new JSONObject() : new JSONObject(event.getParams());
            } catch (Exception e) {
                params = new JSONObject();
            }
            // The volatile field is read once so a settings update mid-call cannot switch filters;
            // with no filter yet every event passes.
            EventFilter eventFilter = filter;
            if (eventFilter != null && !eventFilter.filter(name, params)) {
                core.eventListenerGroup.onEventDropped(event.eventIndex, name);
                return false;
            }
            if (event instanceof EventV3) ((EventV3) event).params = params.toString();
            else ((ProfileEvent) event).params = params.toString();
        }
        // The handler runs only for v3 and profile events with a non-null name.
        if (core.eventHandler != null && name != null) core.eventHandler.onEvent(name, params);
        if (event instanceof EventV3) {
            core.eventV3ListenerGroup.onEventV3(name, params);
        } else if (event instanceof CustomEvent) {
            CustomEvent e = (CustomEvent) event;
            core.eventV3ListenerGroup.reportEvent(e.category, e.tag, e.label, e.value, e.extValue, e.params);
        }
        // Listeners were already told by this point, so an event that fails to store is also
        // reported as dropped.
        if (!eventStore.save(event)) {
            core.eventListenerGroup.onEventDropped(event.eventIndex, event.getEventName());
            return false;
        }
        core.eventListenerGroup.onEventRecorded(event.eventIndex, event.getEventName(), event.toJsonWithTime());
        return true;
    }
}
