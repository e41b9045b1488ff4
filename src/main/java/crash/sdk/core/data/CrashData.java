/*
 * Wraps one report's JSON and its Header. put and putNested swallow JSON errors, so building a
 * report never throws from here. mergeJson combines two JSON trees, and setHeader keeps the Header
 * object while also copying its JSON under "header".
 */
package crash.sdk.core.data;

import com.apm.insight.entity.Header;

import org.json.JSONObject;

import java.util.Iterator;

/** One crash report's JSON, with its header. */
public class CrashData {
    public JSONObject data;
    private Header header;

    public CrashData() {
        this(new JSONObject());
    }

    public CrashData(JSONObject json) {
        data = json;
    }

    /**
     * JSONObject.put rejects null keys and non-finite numbers; such failures are dropped without
     * notice.
     */
    public void put(String key, Object value) {
        try {
            data.put(key, value);
        } catch (Exception ignored) {
        }
    }

    /**
     * Extras go under "custom"; for example, putExtra("k", "v") gives {"custom": {"k": "v"}}.
     */
    public void putExtra(String key, String value) {
        putNested(data, "custom", key, value);
    }

    public void setHeader(Header header) {
        this.header = header;
        put("header", header.json);
    }

    public Header getHeader() {
        return header;
    }

    /** Copies src's keys into dst; nested objects are merged key by key. */
    public static void mergeJson(JSONObject dst, JSONObject src) {
        try {
            for (Iterator<String> keys = src.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = src.get(key);
                JSONObject old = dst.optJSONObject(key);
                // The merge recurses only when both sides hold objects. For example, dst {"a":
                // {"x": 1}} merged with src {"a": {"y": 2}} gives {"a": {"x": 1, "y": 2}}, while a
                // non-object value replaces the old one. An error partway through leaves dst
                // partly merged.
                if (old != null && value instanceof JSONObject) {
                    mergeJson(old, (JSONObject) value);
                } else {
                    dst.put(key, value);
                }
            }
        } catch (Exception ignored) {
        }
    }

    public static void putNested(JSONObject json, String objectKey, String key, Object value) {
        if (json == null) return;
        try {
            JSONObject inner = json.optJSONObject(objectKey);
            if (inner == null) {
                inner = new JSONObject();
                json.put(objectKey, inner);
            }
            inner.put(key, value);
        } catch (Exception ignored) {
        }
    }
}
