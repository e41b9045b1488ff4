/*
 * Passes each recorded or dropped event notice to every EventRecorder in its copy-on-write set,
 * which can change while a notice is being sent. An exception from one listener stops the rest
 * from being called.
 */
package analytics.core;

import sdk.analytics.api.EventRecorder;

import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

public class EventListenerGroup implements EventRecorder {

    public final CopyOnWriteArraySet<EventRecorder> listeners = new CopyOnWriteArraySet<>();

    @Override
    public void onEventRecorded(final long index, final String eventName, final JSONObject eventObj) {
        for (final EventRecorder listener : this.listeners) {
            listener.onEventRecorded(index, eventName, eventObj);
        }
    }

    @Override
    public void onEventDropped(final long index, final String eventName) {
        for (final EventRecorder listener : this.listeners) {
            listener.onEventDropped(index, eventName);
        }
    }
}
