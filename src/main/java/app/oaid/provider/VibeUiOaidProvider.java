/*
 * Reads the OAID by binding the package's explicit DeviceidService component and making
 * transaction 1 with its IDeviceidInterface descriptor. isSupported only checks that the package
 * is installed, and an unreachable service yields a null id.
 */
package app.oaid.provider;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Lenovo VibeUI / ZUI: the device-id service of package com.zui.deviceidservice.
 */
public final class VibeUiOaidProvider implements OaidSource {
    static final String PACKAGE = "com.zui.deviceidservice";

    @Override
    public boolean isSupported(Context appContext) {
        return ServiceOaidReader.isInstalled(appContext, PACKAGE);
    }

    @Override
    public OaidResult getOaidResult(Context appContext) {
        Intent intent = new Intent().setComponent(new ComponentName(PACKAGE, PACKAGE + ".DeviceidService"));
        return ServiceOaidReader.result(ServiceOaidReader.readString(appContext, intent, PACKAGE + ".IDeviceidInterface", 1));
    }
}
