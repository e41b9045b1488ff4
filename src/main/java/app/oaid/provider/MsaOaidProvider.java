/*
 * Reads the OAID from an open-device-identifier service in the com.huawei.hwid package, then adds
 * that package's version code. The id and the tracking flag come from two separate
 * BlockingServiceCall reads with codes 1 and 2. isSupported only checks that some service in that
 * package answers the OPENIDS_SERVICE intent.
 */
package app.oaid.provider;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;

/**
 * Huawei / Honor (HMS core, package com.huawei.hwid): the open-device-identifier service gives the OAID (code 1)
 * and whether ad tracking is limited (code 2); the result carries the HMS core's version code.
 */
public final class MsaOaidProvider implements OaidSource {
    static final String PACKAGE = "com.huawei.hwid";
    static final String DESCRIPTOR = "com.uodis.opendevice.aidl.OpenDeviceIdentifierService";

    public static final class MsaResult extends OaidResult {
        public Long hwIdVersionCode;
    }

    static Intent serviceIntent() {
        return new Intent("com.uodis.opendevice.OPENIDS_SERVICE").setPackage(PACKAGE);
    }

    public static boolean isServiceAvailable(Context context) {
        try {
            // Any failure of the package-manager query counts as unavailable, so isSupported never
            // throws.
            return !context.getPackageManager().queryIntentServices(serviceIntent(), 0).isEmpty();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean isSupported(Context appContext) {
        return isServiceAvailable(appContext);
    }

    @Override
    public OaidResult getOaidResult(Context appContext) {
        MsaResult result = new MsaResult();
        result.oaid = ServiceOaidReader.readString(appContext, serviceIntent(), DESCRIPTOR, 1);
        // This read is made here rather than through readString because the answer is an int, not
        // a string.
        Parcel limited = new BlockingServiceCall<IBinder, Parcel>(appContext, serviceIntent(),
                new ServiceOaidReader(DESCRIPTOR, 2)).execute();
        if (limited != null) {
            // Any nonzero int means limited. When the reply is null, isTrackLimited stays null.
            result.isTrackLimited = limited.readInt() != 0;
            // The reply is a pooled Parcel owned by this caller, so it is handed back once it has
            // been read.
            limited.recycle();
        }
        try {
            // getLongVersionCode exists only from API 28, so older systems read the int
            // versionCode. If the package is missing, hwIdVersionCode stays null.
            result.hwIdVersionCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                    ? appContext.getPackageManager().getPackageInfo(PACKAGE, 0).getLongVersionCode()
                    : (long) appContext.getPackageManager().getPackageInfo(PACKAGE, 0).versionCode;
        } catch (Exception ignored) {
        }
        return result;
    }
}
