/*
 * Builds the NATIVE header in stages across the base class's numbered steps, like LAUNCH but
 * without launch_did or a finishing step. Step 0 creates the header with app info and attaches
 * report data, step 1 adds network and device info, and step 2 adds ids. The overrides turn
 * reporting off, turn persistence off, give a step count of 6 and make onAfterReport empty.
 */
package app.crash.session;

import android.content.Context;

import com.apm.insight.CrashType;
import com.apm.insight.entity.Header;

import app.crash.util.CrashUtils;
import crash.sdk.core.data.CrashData;

public class NativeCrashProcessor extends CrashProcessor {
    public NativeCrashProcessor(Context context, AppStateMonitor infoProvider, BatteryLevelMonitor monitor) {
        super(CrashType.NATIVE, context, infoProvider, monitor);
    }

    @Override
    public CrashData handleStep(int step, CrashData data) {
        data = super.handleStep(step, data);
        // Steps above 2 fall through with no extra work after the base class's handling.
        switch (step) {
            case 0:
                Header header = Header.create(appContext);
                header.addAppInfo();

                data.setHeader(header);
                CrashUtils.addReportData(data,header,context);
                break;
            case 1:
                // Reuses the header set in step 0 on this same data.
                header = data.getHeader();
                header.addNetwork();
                header.addDeviceInfo();

                break;
            case 2:
                Header.addIds(data.getHeader());
                break;

        }
        return data;
    }

    @Override
    public boolean isReportEnabled() {
        return false;
    }

    @Override
    public int getStepCount() {
        // The base class is told there are six steps, although only steps 0 to 2 add anything
        // here.
        return 6;
    }

    @Override
    public boolean isPersistent() {
        return false;
    }

    @Override
    public void onAfterReport(CrashData data) {
        // Native crashes need no follow-up work here.
    }
}
