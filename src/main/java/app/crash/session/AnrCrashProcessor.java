/*
 * ANR variant of CrashProcessor. It keeps the base handleStep, so the whole header and the report
 * body are filled at step 0 through fillReport, and the last step then sets the unique key from
 * that header.
 */
package app.crash.session;

import android.content.Context;

import com.apm.insight.CrashType;
import com.apm.insight.entity.Header;

import app.crash.util.CrashUtils;
import crash.sdk.core.data.CrashData;
import crash.sdk.core.util.ProcessUtils;

/**
 * Processor for ANR reports; it is always enabled.
 */
public class AnrCrashProcessor extends CrashProcessor {
    public AnrCrashProcessor(Context context, AppStateMonitor appStateMonitor, BatteryLevelMonitor batteryLevelMonitor) {
        super(CrashType.ANR, context, appStateMonitor, batteryLevelMonitor);
    }

    @Override
    public boolean isReportEnabled() {
        // So process always calls onAfterReport, which this class leaves as the base no-op.
        return true;
    }

    @Override
    public CrashData fillReport(CrashData crashData) {
        // The header is built from the context, then the report gets the header, the process name
        // and the shared crash fields.
        Header header = Header.create(context);
        Header.addIds(header);
        Header.finish(header);
        header.addAppInfo();
        header.addNetwork();
        header.addDeviceInfo();
        crashData.setHeader(header);
        crashData.put("process_name", ProcessUtils.getProcessName(context));
        // account comes from the base constructor and is null if CrashUtils.getAccount threw.
        CrashUtils.fillCrashData(crashData, header, account);
        return crashData;
    }

}
