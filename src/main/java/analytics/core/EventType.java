/*
 * Builds one EventType per key of the event type map when the class loads; eventTypes is a shared,
 * mutable list.
 */
package analytics.core;

import java.util.ArrayList;
import java.util.List;

/** A kind of stored event, named as its table. */
public final class EventType {
    public static final List<EventType> eventTypes = new ArrayList<>();

    static {
        for (String name : BaseEvent.EVENT_TYPE_MAP.getInstance().keySet()) {
            eventTypes.add(new EventType(name));
        }
    }

    public final String name;

    public EventType(String name) {
        this.name = name;
    }
}
