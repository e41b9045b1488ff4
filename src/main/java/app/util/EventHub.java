/*
 * Uses the same fan-out pattern for session notifications: a single lazily created hub passes each
 * notifySession and notifySessionJson call to every registered SessionEventObserver.
 */
package app.util;

import app.sdk.callback.SessionEventObserver;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

public class EventHub implements SessionEventObserver {
    public static volatile EventHub instance;

    /**
     * The set drops duplicate registrations, and adding or removing an observer mid-dispatch does
     * not change the pass already running.
     */
    public final CopyOnWriteArraySet<SessionEventObserver> listeners = new CopyOnWriteArraySet<>();

    public static EventHub getInstance() {
        if (instance == null) {
            synchronized (EventHub.class) {
                if (instance == null) {
                    instance = new EventHub();
                }
            }
        }
        return instance;
    }

    @Override
    public void notifySession(long sessionId, String event) {
        Iterator<SessionEventObserver> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().notifySession(sessionId, event);
        }
    }

    public void notifySessionJson(long sessionId, String event, JSONObject params) {
        Iterator<SessionEventObserver> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().notifySessionJson(sessionId, event, params);
        }
    }
}
