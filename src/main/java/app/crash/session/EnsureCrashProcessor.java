/*
 * Handles ENSURE data by attaching CrashUtils report data with no header. It matches BLOCK except
 * that isSynchronous is false, and it is likewise not reported and not persisted.
 */
package app.crash.session;

import android.content.Context;

import com.apm.insight.CrashType;

import app.crash.util.CrashUtils;
import crash.sdk.core.data.CrashData;

public class EnsureCrashProcessor extends CrashProcessor{

    public EnsureCrashProcessor(Context context, AppStateMonitor infoProvider, BatteryLevelMonitor monitor) {
        super(CrashType.ENSURE, context, infoProvider, monitor);
    }

    @Override
    public CrashData fillReport(CrashData data) {
        CrashUtils.addReportData(data,null,context);
        return data;
    }

    @Override
    public boolean isReportEnabled() {
        return false;
    }

    @Override
    public boolean isSynchronous() {
        return false;
    }

    @Override
    public boolean isPersistent() {
        return false;
    }
}
