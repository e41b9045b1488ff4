/*
 * Content provider that serves TNC values out of one SharedPreferences file. query takes the first
 * path segment as the key and returns a one-column "value" cursor, or null when the key is absent.
 * insert writes each supported entry of the ContentValues and commits them together. delete,
 * update and getType do nothing.
 */
package com.bytedance.sdk.adtnc.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/**
 * The TNC store behind {@link TncProviderClient}: query(.../key/string) gives a one-column cursor with the value, or none when
 * the key is unset; insert stores every typed entry of the values. Kept in SharedPreferences.
 */
public class TncContentProvider extends ContentProvider {

    private SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE.
        return getContext().getSharedPreferences("adtnc_provider", 0);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Only the key segment is read, and the type segment of the URI is ignored.
        String key = uri.getPathSegments().get(0);
        if (!prefs().contains(key)) {
            // An unset key gives a null cursor, not an empty one.
            return null;
        }
        MatrixCursor cursor = new MatrixCursor(new String[]{"value"});
        // The stored value is turned into text whatever its type, so an int 5 comes back as "5".
        cursor.addRow(new Object[]{String.valueOf(prefs().getAll().get(key))});
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SharedPreferences.Editor editor = prefs().edit();
        // Only Integer, Long, Float, Boolean and String values are stored. Other types, such as
        // Double or byte arrays, are skipped without notice.
        for (String key : values.keySet()) {
            Object value = values.get(key);
            if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof String) {
                editor.putString(key, (String) value);
            }
        }
        // commit writes synchronously, so the values are on disk before insert returns.
        editor.commit();
        return uri;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
