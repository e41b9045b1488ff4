/*
 * Handles BLOCK data by attaching CrashUtils report data with no header. The overrides mark this
 * type as not reported, processed synchronously and not persisted.
 */
package app.crash.session;

import android.content.Context;

import com.apm.insight.CrashType;

import app.crash.util.CrashUtils;
import crash.sdk.core.data.CrashData;

public class BlockCrashProcessor extends CrashProcessor {

    public BlockCrashProcessor(Context context, AppStateMonitor infoProvider, BatteryLevelMonitor monitor) {
        super(CrashType.BLOCK, context, infoProvider, monitor);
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
        return true;
    }

    @Override
    public boolean isPersistent() {
        return false;
    }
}
