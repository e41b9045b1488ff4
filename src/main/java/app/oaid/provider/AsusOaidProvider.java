/*
 * Reads the OAID from the ASUS supplementary-DID service through ServiceOaidReader, and reports
 * support only when that package is installed.
 */
package app.oaid.provider;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * ASUS: the supplementary-DID service of package com.asus.msa.SupplementaryDID.
 */
public final class AsusOaidProvider implements OaidSource {
    static final String PACKAGE = "com.asus.msa.SupplementaryDID";

    @Override
    public boolean isSupported(Context appContext) {
        return ServiceOaidReader.isInstalled(appContext, PACKAGE);
    }

    @Override
    public OaidResult getOaidResult(Context appContext) {
        // The explicit component targets the service class inside the same package.
        Intent intent = new Intent("com.asus.msa.action.ACCESS_DID")
                .setComponent(new ComponentName(PACKAGE, PACKAGE + ".SupplementaryDIDService"));
        // Whatever readString returns, including null, is wrapped by ServiceOaidReader.result.
        return ServiceOaidReader.result(ServiceOaidReader.readString(appContext, intent, PACKAGE + ".IDidAidlInterface", 3));
    }
}
