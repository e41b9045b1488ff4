/*
 * Reads the OAID by binding the package's explicit DeviceIdService component and making
 * transaction 1 with the IDeviceIdService descriptor. isSupported only checks that the package is
 * installed. An unreachable service yields a result with a null id.
 */
package app.oaid.provider;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Samsung: the device-id service of package com.samsung.android.deviceidservice.
 */
public final class SamsungOaidProvider implements OaidSource {
    static final String PACKAGE = "com.samsung.android.deviceidservice";

    @Override
    public boolean isSupported(Context appContext) {
        return ServiceOaidReader.isInstalled(appContext, PACKAGE);
    }

    @Override
    public OaidResult getOaidResult(Context appContext) {
        Intent intent = new Intent().setComponent(new ComponentName(PACKAGE, PACKAGE + ".DeviceIdService"));
        return ServiceOaidReader.result(ServiceOaidReader.readString(appContext, intent, PACKAGE + ".IDeviceIdService", 1));
    }
}
