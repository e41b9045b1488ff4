/*
 * Drop-list side of EventFilter: an event is blocked when it is in the configured set, and a
 * parameter is blocked when its key is listed for that event.
 */
package analytics.core;

import java.util.HashMap;
import java.util.HashSet;

public class BlacklistFilter extends EventFilter {

    public BlacklistFilter(final HashSet<String> events, final HashMap<String, HashSet<String>> params) {
        super(events, params);
    }

    @Override
    public boolean isEventBlocked(final String event) {
        return this.eventSet.contains(event);
    }

    @Override
    public boolean isParamBlocked(final HashSet<String> paramValues, final String paramKey) {
        return paramValues.contains(paramKey);
    }
}
