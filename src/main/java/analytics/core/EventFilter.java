/*
 * Builds an event filter from a remote config JSON and applies it to events before they are kept.
 * create wipes the named preferences and copies the event_list rules into them. It returns a
 * BlacklistFilter when is_block is above 0, else a WhitelistFilter. filter then consults the
 * subclass through isEventBlocked and isParamBlocked, so the same rule data acts as a drop list or
 * a keep list depending on the mode.
 */
package analytics.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class EventFilter {

    public HashSet<String> eventSet;
    public HashMap<String, HashSet<String>> paramRules;

    public EventFilter(final HashSet<String> events, final HashMap<String, HashSet<String>> params) {
        this.eventSet = events;
        this.paramRules = params;
    }

    public static final EventFilter create(final Context context, final String sp, final JSONObject json) {
        EventFilter filter = null;
        try {
            // The preferences are cleared and committed first, so an old rule set is gone even
            // when the new JSON has no event_list and null is returned.
            final SharedPreferences prefs = PrefsCache.openPreferences(context, sp, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.clear().commit();
            if (json == null || !json.has("event_list")) {
                return filter;
            }
            final JSONObject eventList = json.optJSONObject("event_list");
            if (eventList == null) {
                return filter;
            }
            // A missing is_block, or 0, means allow-list mode.
            final int isBlock = eventList.optInt("is_block", 0);
            editor.putInt("is_block", isBlock);
            final HashSet<String> events = new HashSet<>();
            final JSONArray array = eventList.optJSONArray("events");
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    final String event = array.optString(i);
                    // Empty names are skipped and duplicates fold into one set entry, so an array
                    // of a, "", a gives the set {a}.
                    if (!TextUtils.isEmpty(event)) {
                        events.add(event);
                    }
                }
            }
            // An empty set is not written, and filter later treats such a filter as keeping every
            // event.
            if (events.size() > 0) {
                editor.putStringSet("events", events);
            }
            final HashMap<String, HashSet<String>> params = new HashMap<>();
            final JSONObject paramJson = eventList.optJSONObject("params");
            if (paramJson != null) {
                Iterator<String> it = paramJson.keys();
                while (it.hasNext()) {
                    final String key = it.next();
                    if (TextUtils.isEmpty(key)) {
                        continue;
                    }
                    final HashSet<String> values = new HashSet<>();
                    final JSONArray vArray = paramJson.optJSONArray(key);
                    if (vArray != null && vArray.length() > 0) {
                        for (int i = 0; i < vArray.length(); i++) {
                            final String v = vArray.optString(i);
                            if (!TextUtils.isEmpty(v)) {
                                values.add(v);
                            }
                        }
                    }
                    // A param entry with no usable values is dropped, so filter does no param work
                    // for that event.
                    if (values.size() > 0) {
                        params.put(key, values);
                    }
                }
            }
            if (params.size() > 0) {
                final Set<Map.Entry<String, HashSet<String>>> entries = params.entrySet();
                for (Map.Entry<String, HashSet<String>> entry : entries) {
                    // Each rule is stored under its event name as a key of its own, beside
                    // is_block and events.
                    editor.putStringSet(entry.getKey(), entry.getValue());
                }
            }
            editor.commit();
            if (isBlock > 0) {
                filter = new BlacklistFilter(events, params);
            } else {
                filter = new WhitelistFilter(events, params);
            }
        } catch (final Throwable throwable) {
        }
        // Any throw inside the try lands here with filter still null, because the assignment is
        // the try's last step.
        return filter;
    }

    public abstract boolean isEventBlocked(String event);

    public abstract boolean isParamBlocked(HashSet<String> paramValues, String paramKey);

    /**
     * Returns true to keep the event. An empty name is dropped, and an empty event set keeps
     * everything in either mode. The params the event's rule blocks are removed from json.
     */
    public final boolean filter(final String event, final JSONObject json) {
        if (TextUtils.isEmpty(event)) {
            return false;
        }
        if (this.eventSet == null || this.eventSet.size() <= 0) {
            return true;
        }
        // Params are only checked for events that pass this step.
        if (this.isEventBlocked(event)) {
            return false;
        }
        // Example with json {x:1, y:2} and params {a: [x]}: an allow-list with events {a} keeps
        // event a and removes y, while a drop-list with events {b} keeps event a and removes x.
        if (json != null && this.paramRules != null && this.paramRules.size() > 0 && this.paramRules.containsKey(event)) {
            final HashSet<String> values = this.paramRules.get(event);
            if (values != null && values.size() > 0) {
                final Iterator<String> it = json.keys();
                while (it.hasNext()) {
                    final String key = it.next();
                    if (this.isParamBlocked(values, key)) {
                        try {
                            // A removal that throws is ignored; that key stays and the loop goes
                            // on.
                            it.remove();
                        } catch (final Throwable t) {
                        }
                    }
                }
            }
        }
        return true;
    }
}
