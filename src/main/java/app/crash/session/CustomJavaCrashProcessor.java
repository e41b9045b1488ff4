/*
 * Deprecated processor for CUSTOM_JAVA data. fillReport builds a header from appContext, adds ids
 * and finishes it, then adds app, network and device info and sets it on the data. No CrashUtils
 * report data is added.
 */
package app.crash.session;

import android.content.Context;

import com.apm.insight.CrashType;
import com.apm.insight.entity.Header;

import crash.sdk.core.data.CrashData;

@Deprecated
public class CustomJavaCrashProcessor extends CrashProcessor{

    public CustomJavaCrashProcessor(Context context, AppStateMonitor infoProvider, BatteryLevelMonitor monitor) {
        super(CrashType.CUSTOM_JAVA, context, infoProvider, monitor);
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
        return data;
    }
}
