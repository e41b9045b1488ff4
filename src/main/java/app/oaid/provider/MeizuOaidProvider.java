/*
 * Gets the OAID from the Flyme content provider and returns it wrapped by
 * ServiceOaidReader.result. Support is decided by whether the package manager can resolve the
 * provider's authority.
 */
package app.oaid.provider;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Meizu Flyme: the content provider com.meizu.flyme.openidsdk answers the "oaid" query in its "value" column.
 */
public final class MeizuOaidProvider implements OaidSource {
    static final String AUTHORITY = "com.meizu.flyme.openidsdk";

    @Override
    public boolean isSupported(Context appContext) {
        return appContext.getPackageManager().resolveContentProvider(AUTHORITY, 0) != null;
    }

    @Override
    public OaidResult getOaidResult(Context appContext) {
        String oaid = null;
        Cursor cursor = null;
        try {
            // The provider is queried with "oaid" as the only selection argument and no selection
            // string.
            cursor = appContext.getContentResolver().query(Uri.parse("content://" + AUTHORITY + "/"), null, null,
                    new String[]{"oaid"}, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Only the first row is read; with no row the oaid stays null.
                oaid = cursor.getString(cursor.getColumnIndex("value"));
            }
        } catch (Throwable ignored) {
        } finally {
            // The cursor is closed on every path, even after a failure.
            if (cursor != null) {
                cursor.close();
            }
        }
        return ServiceOaidReader.result(oaid);
    }
}
