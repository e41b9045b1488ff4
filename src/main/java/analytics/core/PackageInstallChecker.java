package analytics.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public abstract class PackageInstallChecker<SERVICE> implements IdResolver {
    public final String packageName;
    public LazySingleton<Boolean> packageInstalledCheck = new LazySingleton<Boolean>() {
        @Override
        public Boolean create(Object... args) {
            // The first argument must be a Context, since it is cast without a check.
            PackageManager packageManager = ((Context) args[0]).getPackageManager();
            try {
                // A package that is not installed throws NameNotFoundException and gives false.
                return packageManager.getPackageInfo(PackageInstallChecker.this.packageName, 128) != null;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
    };

    public PackageInstallChecker(String str) {
        this.packageName = str;
    }


    public abstract Intent createIntent(Context context);

    public abstract ServiceQuery.ResultParser<SERVICE, String> createQuery();

    @Override
    public IdResolver.IdResult resolveId(Context context) {
        Intent intent = createIntent(context);
        ServiceQuery.ResultParser<SERVICE, String> parser = createQuery();
        String str2 = (String) new ServiceQuery<>(context, intent, parser).execute();
        IdResolver.IdResult result;
        // A null or empty id from the service yields a null result, never an empty id.
        if (TextUtils.isEmpty(str2)) {
            result = null;
        } else {
            result = new IdResolver.IdResult();
            result.id = str2;
        }
        return result;
    }

    @Override
    public boolean isSupported(Context context) {
        // Support means only that the package is installed; no service call is made here.
        return (packageInstalledCheck.getInstance(context)).booleanValue();
    }
}
