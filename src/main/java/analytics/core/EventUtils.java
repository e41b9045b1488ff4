/*
 * Static helpers for event names: finding a name among EventType.eventTypes, and tagging names
 * with the app id of a non-default AppLog instance.
 */
package analytics.core;

import sdk.analytics.api.AppLogApi;

import android.text.TextUtils;

import com.bytedance.applog.AppLog;

import java.util.Iterator;

public final class EventUtils {

    public static final int DEFAULT_FLAG = 0;

    public static EventType findEventType(final String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        // Linear scan: the first type with an equal name wins, and null means none matched.
        for (final EventType type : EventType.eventTypes) {
            if (name.equals(type.name)) {
                return type;
            }
        }
        return null;
    }

    // Non-default instances get their app id appended to the name
    public static String appendAppId(final AppLogApi appLog, final String event) {
        final boolean isDefault = AppLog.getInstance() == appLog;
        if (!isDefault) {
            // Example: event launch on an instance whose app id is 42 becomes launch_42.
            return new StringBuilder(event).append("_").append(appLog.getAppId()).toString();
        }
        return event;
    }

    /**
     * Same scan as findEventType; true exactly when that method would return non-null.
     */
    public static boolean isKnownEvent(String event) {
        if (TextUtils.isEmpty(event)) {
            return false;
        }
        final Iterator<EventType> eventTypes = EventType.eventTypes.iterator();
        boolean hitted = false;
        while (eventTypes.hasNext()) {
            final EventType eventType = eventTypes.next();
            if (!event.equals(eventType.name)) {
                continue;
            }
            hitted = true;
            break;
        }
        return hitted;
    }
}
