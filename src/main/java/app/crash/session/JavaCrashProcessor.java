/*
 * Builds the JAVA report header over several steps instead of in fillReport. Step 0 creates it
 * from the application context, steps 1 and 2 add to it, and step 5 finishes it.
 */
package app.crash.session;

import android.content.Context;

import com.apm.insight.CrashType;
import com.apm.insight.entity.Header;

import app.crash.util.CrashUtils;
import crash.sdk.core.data.CrashData;

/** JAVA processor: the header in steps 0 to 2 and 5, with the report data, like the launch one without launch_did. */
public class JavaCrashProcessor extends CrashProcessor {
    public JavaCrashProcessor(Context context, AppStateMonitor infoProvider, BatteryLevelMonitor monitor) {
        super(CrashType.JAVA, context, infoProvider, monitor);
    }

    @Override
    public CrashData handleStep(int step, CrashData data) {
        // super runs first, so at step 5 the unique key is set before Header.finish runs.
        data = super.handleStep(step, data);
        switch (step) {
            case 0:
                Header header = Header.create(appContext);
                header.addAppInfo();
                data.setHeader(header);
                CrashUtils.addReportData(data, header, context);
                break;
            case 1:
                // Relies on step 0 having set the header, so the steps must start at 0 and run in
                // order.
                data.getHeader().addNetwork();
                data.getHeader().addDeviceInfo();
                break;
            case 2:
                Header.addIds(data.getHeader());
                break;
            case 5:
                Header.finish(data.getHeader());
                break;
        }
        return data;
    }
}
