package com.bytedance.sdk.adtnc.e;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

/** Client side of the TNC store's content provider (TncContentProvider): its address and the holders it fills. */
public class b {
    /** The shared reader, made on first use. */
    public static OooO0OO_2 OooOO0;

    /** content://&lt;package&gt;.adtnc.provider/&lt;key&gt;/&lt;type&gt; */
    public static Uri OooO0O0(Context context, String key, String type) {
        return Uri.parse("content://" + context.getPackageName() + ".adtnc.provider/" + key + "/" + type);
    }

    /** Reader: holds the application context. */
    public static class OooO0OO_2 {
        public final Context OooO00o;

        public OooO0OO_2(Context context) {
            this.OooO00o = context.getApplicationContext();
        }
    }

    /** Writer: the application context and the values that one insert carries. */
    public static class OooO0O0 {
        public final Context OooO00o;
        public final ContentValues OooO0O0 = new ContentValues();

        public OooO0O0(Context context) {
            this.OooO00o = context.getApplicationContext();
        }
    }
}
