/*
 * Forwards both EventReporter calls unchanged to every reporter in its copy-on-write set, so
 * reporters can be added or removed during a dispatch. A reporter that throws keeps those after it
 * from being called.
 */
package analytics.core;

import sdk.analytics.api.EventReporter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

public class EventV3ListenerGroup implements EventReporter {

    public final CopyOnWriteArraySet<EventReporter> listeners = new CopyOnWriteArraySet<>();

    @Override
    public void reportEvent(@NonNull String category, @NonNull String action, String label, long value, long extValue, String extJson) {
        for (EventReporter listener : this.listeners) {
            listener.reportEvent(category, action, label, value, extValue, extJson);
        }
    }

    @Override
    public void onEventV3(@NonNull String eventName, @Nullable JSONObject params) {
        for (EventReporter listener : this.listeners) {
            listener.onEventV3(eventName, params);
        }
    }
}
