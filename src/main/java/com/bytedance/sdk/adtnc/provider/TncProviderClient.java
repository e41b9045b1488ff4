/*
 * Builds the URIs for the TNC content provider and defines the reader and writer holders. Both
 * holders keep the application context, and the writer also collects the values for one insert.
 */
package com.bytedance.sdk.adtnc.provider;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

/** Client side of the TNC store's content provider (TncContentProvider): its address and the holders it fills. */
public class TncProviderClient {
    /** The shared reader, made on first use. */
    public static Reader sharedReader;

    /** content://&lt;package&gt;.adtnc.provider/&lt;key&gt;/&lt;type&gt; */
    public static Uri buildUri(Context context, String key, String type) {
        return Uri.parse("content://" + context.getPackageName() + ".adtnc.provider/" + key + "/" + type);
    }

    /** Reader: holds the application context. */
    public static class Reader {
        public final Context context;

        public Reader(Context context) {
            // Only the application context is kept, so a holder never keeps an Activity alive.
            this.context = context.getApplicationContext();
        }
    }

    /** Writer: the application context and the values that one insert carries. */
    public static class Writer {
        public final Context context;
        public final ContentValues values = new ContentValues();

        public Writer(Context context) {
            this.context = context.getApplicationContext();
        }
    }
}
