/*
 * Reads the OAID from a system content provider, with support signalled by a system property. The
 * property is read through SystemProperties and falls back to its default on any Throwable, so
 * builds without it report false. The query takes the value column of the first row, and any
 * failure gives a result with a null oaid.
 */
package app.oaid.provider;

import app.util.AppLogger;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemProperties;

public final class VivoOaidProvider implements OaidSource {
    public static final OaidInvoker<Boolean> supportedProbe = new OaidInvoker<Boolean>() {
        @Override
        public Object probe(Object[] input) {
            // Supported only when the property is exactly "1"; an absent property reads as "0".
            return "1".equals(VivoOaidProvider.getSystemProperty("persist.sys.identifierid.supported", "0"));
        }
    };

    public static String getSystemProperty(String key, String defaultValue) {
        String value;
        try {
            value = SystemProperties.get(key, defaultValue);
        } catch (Throwable error) {
            value = defaultValue;
        }
        return value;
    }

    @Override
    public boolean isSupported(Context appContext) {
        return supportedProbe.invoke().booleanValue();
    }

    @Override
    public OaidResult getOaidResult(Context appContext) {
        OaidResult result = new OaidResult();
        String oaid = null;
        Uri uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID");
        if (uri != null) {
            Cursor cursor = null;
            try {
                cursor = appContext.getContentResolver().query(uri, null, null, null, null);
                // Only the first row is read; an empty cursor leaves oaid null.
                if (cursor != null && cursor.moveToNext()) {
                    // getColumnIndex returns -1 when the column is missing, and the exception
                    // getString then throws is logged by the catch below.
                    oaid = cursor.getString(cursor.getColumnIndex("value"));
                }
            } catch (Throwable error) {
                AppLogger.log("", error);
            } finally {
                if (cursor != null) {
                    // Closed in finally, so the cursor is released on errors too.
                    cursor.close();
                }
            }
        }
        result.oaid = oaid;
        return result;
    }

}
