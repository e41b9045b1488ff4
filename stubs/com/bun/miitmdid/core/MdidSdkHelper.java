package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * Stand-in for the MSA OAID SDK's entry. It answers as a device without OAID support (not supported, no ids),
 * or, once given an id through {@link #givenOaid}, as a supporting device with that OAID.
 */
public final class MdidSdkHelper {
    /** Returned by InitSdk: the answer was given at once, or the device has no support. */
    public static final int INIT_OK = 0;
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    /** The OAID this stand-in device has; null for a device without OAID support. */
    public static volatile String givenOaid;

    private MdidSdkHelper() {
    }

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        final String oaid = givenOaid;
        listener.OnSupport(oaid != null, new IdSupplier() {
            @Override
            public String getOAID() {
                return oaid;
            }

            @Override
            public String getVAID() {
                return null;
            }

            @Override
            public String getAAID() {
                return null;
            }
        });
        return oaid != null ? INIT_OK : INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
