/*
 * Process-wide fan-out for event callbacks: one lazily created instance implements EventListener
 * and replays each call unchanged to every listener in its public set. Iteration works on a
 * snapshot, so changes during dispatch affect only later calls. An exception from one listener
 * stops the rest.
 */
package app.util;

import app.sdk.callback.EventListener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

public class EventForwarder implements EventListener {

    public static volatile EventForwarder instance;

    public final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();

    public static EventForwarder getInstance() {
        // The field is volatile so the double-checked creation publishes a fully built instance.
        if (instance == null) {
            synchronized (EventForwarder.class) {
                if (instance == null) {
                    instance = new EventForwarder();
                }
            }
        }
        return instance;
    }

    public void onEvent(@NonNull String category, @NonNull String tag, String label, long value, long extValue, String extJson) {
        Iterator<EventListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onEvent(category, tag, label, value, extValue, extJson);
        }
    }

    public void onEventJson(@NonNull String event, @Nullable JSONObject params) {
        Iterator<EventListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onEventJson(event, params);
        }
    }
}
