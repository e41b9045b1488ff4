/*
 * Reads the OAID from a content provider. isSupported checks that the authority resolves, and
 * getOaidResult calls getOAID on the identification URI.
 */
package app.oaid.provider;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

/**
 * Nubia: the content provider cn.nubia.identity answers the call "getOAID" with code 0 and the id.
 */
public final class NubiaOaidProvider implements OaidSource {
    static final String AUTHORITY = "cn.nubia.identity";

    @Override
    public boolean isSupported(Context appContext) {
        return appContext.getPackageManager().resolveContentProvider(AUTHORITY, 0) != null;
    }

    @Override
    public OaidResult getOaidResult(Context appContext) {
        String oaid = null;
        // Every Throwable, including a failing or missing provider, is swallowed, so the result
        // carries a null id instead.
        try {
            Bundle answer = appContext.getContentResolver()
                    .call(Uri.parse("content://" + AUTHORITY + "/identification"), "getOAID", null, null);
            // A bundle without a code reads as -1, so only an explicit 0 yields an id.
            if (answer != null && answer.getInt("code", -1) == 0) {
                oaid = answer.getString("id");
            }
        } catch (Throwable ignored) {
        }
        return ServiceOaidReader.result(oaid);
    }
}
