/*
 * Handles DART data in a single fillReport pass. It builds a header from appContext with ids,
 * finishes it, then adds app, network and device info. It sets that header on the data and passes
 * the same header to CrashUtils.addReportData.
 */
package app.crash.session;

import android.content.Context;

import com.apm.insight.CrashType;
import com.apm.insight.entity.Header;

import app.crash.util.CrashUtils;
import crash.sdk.core.data.CrashData;

public class DartCrashProcessor extends CrashProcessor {

    public DartCrashProcessor(Context context, AppStateMonitor infoProvider, BatteryLevelMonitor monitor) {
        super(CrashType.DART, context, infoProvider, monitor);
    }

    @Override
    public CrashData fillReport(CrashData data) {
        Header header = Header.create(appContext);
        Header.addIds(header);
        Header.finish(header);
        header.addAppInfo();
        header.addNetwork();
        header.addDeviceInfo();

        data.setHeader(header);
        CrashUtils.addReportData(data,header,context);
        return data;
    }
}
