package support.util.common.text;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.io.Closeable;
import java.util.Iterator;

import org.json.JSONObject;

import analytics.core.AppLogger;

/**
 * JSON, stream and database helpers of the AppLog engine (analytics.core). CrashUtils holds helpers of the same
 * names for the crash SDK.
 */
public final class TextBuilder {
    private TextBuilder() {
    }

    /** Copies every key of {@code from} (may be null) into {@code to}. */
    public static void mergeJson(JSONObject from, JSONObject to) {
        if (from == null) return;
        try {
            for (Iterator<String> it = from.keys(); it.hasNext(); ) {
                String key = it.next();
                to.put(key, from.opt(key));
            }
        } catch (Exception e) {
            AppLogger.logError("Merge json interrupted.", e);
        }
    }

    /** A copy of the request header with the {@code oaid} object flattened to its id. */
    public static JSONObject cloneWithOaid(JSONObject src) {
        if (src == null) return null;
        JSONObject data = new JSONObject();
        mergeJson(src, data);
        JSONObject oaid = data.optJSONObject("oaid");
        String id = oaid == null ? null : oaid.optString("id", null);
        try {
            if (!TextUtils.isEmpty(id)) data.put("oaid", id);
        } catch (Exception e) {
            AppLogger.logError("U SHALL NOT PASS!", e);
        }
        return data;
    }

    public static void endTransactionQuiet(SQLiteDatabase db) {
        try {
            if (db != null && db.inTransaction()) db.endTransaction();
        } catch (Throwable t) {
            AppLogger.logError("U SHALL NOT PASS!", t);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) closeable.close();
        } catch (Throwable t) {
            AppLogger.logThrowable(t);
        }
    }
}
