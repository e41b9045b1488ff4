/*
 * Reports whether the openid package is installed with a version code of at least 1, and answers
 * false on any lookup failure.
 */
package app.oaid.provider;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

public class HeytapVersionProbe extends OaidInvoker<Boolean> {
    @Override
    public Object probe(Object[] input) {
        try {
            PackageInfo pi = ((Context) input[0]).getPackageManager().getPackageInfo("com.heytap.openid", 0);
            // From Android P the long version code is read; older releases use the int
            // versionCode.
            return pi != null && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? pi.getLongVersionCode() : (long) pi.versionCode) >= 1;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
