/*
 * Builds the LAUNCH header in stages across the base class's numbered steps, calling
 * super.handleStep before each stage. Step 0 creates the header with app info and attaches it with
 * report data. Step 1 adds network and device info, step 2 adds ids and launch_did, and step 5
 * finishes the header; other step numbers add nothing here.
 */
package app.crash.session;

import android.content.Context;

import com.apm.insight.CrashType;
import com.apm.insight.entity.Header;

import app.crash.util.CrashUtils;
import crash.sdk.core.data.CrashData;
import app.crash.core.device.DeviceIdUtils;

public class LaunchCrashProcessor extends CrashProcessor {


    public LaunchCrashProcessor(Context context, AppStateMonitor infoProvider, BatteryLevelMonitor monitor) {
        super(CrashType.LAUNCH, context, infoProvider, monitor);
    }

    @Override
    public CrashData handleStep(int step, CrashData data) {
        data = super.handleStep(step, data);
        switch (step) {
            case 0:
                Header header = Header.create(appContext);
                header.addAppInfo();

                data.setHeader(header);
                CrashUtils.addReportData(data,header,context);

                break;
            case 1:
                // Assumes step 0 has already set a header on this same data.
                header = data.getHeader();
                header.addNetwork();
                header.addDeviceInfo();
                break;
            case 2:
                Header.addIds(data.getHeader());
                // Any failure while reading the device id or writing launch_did is swallowed, so
                // step 2 still returns the data with its ids.
                try {
                    data.getHeader().json.put("launch_did", DeviceIdUtils.getDeviceId(appContext));
                } catch (Throwable ignored) {
                }
                break;
            // Finishing runs last, after steps 3 and 4, which add nothing in this class.
            case 5:
                Header.finish(data.getHeader());
                break;
        }
        return data;
    }
}
