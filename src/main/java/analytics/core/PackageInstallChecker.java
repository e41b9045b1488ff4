/*
 * Base for OAID sources served by another installed package. A subclass supplies the binding
 * intent and the query to run on the bound service, and getOaidResult runs them through a
 * BlockingServiceCall. isSupported reports whether the target package is installed, using a
 * LazySingleton given the caller's Context.
 */
package analytics.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.oaid.provider.BlockingServiceCall;
import app.oaid.provider.OaidSource;

public abstract class PackageInstallChecker<SERVICE> implements OaidSource {
    public final String packageName;
    public LazySingleton<Boolean> packageInstalledCheck = new LazySingleton<Boolean>() {
        @Override
        public Boolean create(Object... args) {
            // args[0] must be a Context; isSupported passes the one it was given.
            PackageManager packageManager = ((Context) args[0]).getPackageManager();
            try {
                // 128 is PackageManager.GET_META_DATA. Any returned info counts as installed, and
                // NameNotFoundException means not installed.
                return packageManager.getPackageInfo(PackageInstallChecker.this.packageName, 128) != null;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
    };

    public PackageInstallChecker(String packageName) {
        this.packageName = packageName;
    }


    public abstract Intent createIntent(Context context);

    public abstract BlockingServiceCall.ServiceFunction<SERVICE, String> createQuery();

    @Override
    public OaidSource.OaidResult getOaidResult(Context context) {
        Intent intent = createIntent(context);
        BlockingServiceCall.ServiceFunction<SERVICE, String> parser = createQuery();
        String oaid = new BlockingServiceCall<>(context, intent, parser).execute();
        OaidSource.OaidResult result;
        // A null or empty reply gives a null result, not an empty one, so callers must treat null
        // as no OAID.
        if (TextUtils.isEmpty(oaid)) {
            result = null;
        } else {
            result = new OaidSource.OaidResult();
            result.oaid = oaid;
        }
        return result;
    }

    @Override
    public boolean isSupported(Context context) {
        return (packageInstalledCheck.getInstance(context)).booleanValue();
    }
}
