/*
 * Routes crash data to a processor chosen by crash type. A lazily created singleton holds the
 * application context, an AppStateMonitor and a BatteryLevelMonitor, and hands all three to every
 * processor it builds. getProcessor creates a processor on the first request for its type and
 * caches it, while processEvent and processEventWithCallback look that processor up and run the
 * data through its process method. buildEvent, by contrast, merges several records into one
 * payload with a newly built header.
 */
package app.crash.session;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.apm.insight.CrashType;
import com.apm.insight.entity.Header;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import crash.sdk.core.CrashConfig;
import crash.sdk.core.ErrorLogger;
import crash.sdk.core.data.CrashData;

public class CrashReportHub {

    @SuppressLint("StaticFieldLeak")
    public volatile static CrashReportHub instance = null;
    public Context context;
    public AppStateMonitor infoProvider;
    public BatteryLevelMonitor batteryMonitor;

    /**
     * Holds at most one processor per type; a type with no matching processor is never stored, so
     * it is looked up again on each request.
     */
    public Map<CrashType, CrashProcessor> processors = new HashMap<>();

    public static synchronized CrashReportHub getInstance() {
        if (instance == null) {
            Context context = CrashConfig.context;
            if (context == null) {
                // CrashConfig.context must be set before the first call; until then every call
                // throws and no instance is kept.
                throw new IllegalArgumentException("NpthBus not init");
            }
            instance = new CrashReportHub(context);
        }
        return instance;
    }

    public CrashReportHub(@NonNull Context context) {
        this.context = context;
        // A failure here is only logged, so infoProvider or batteryMonitor can stay null, and
        // processors built later receive those null values.
        try {
            infoProvider = AppStateMonitor.getInstance();
            batteryMonitor = new BatteryLevelMonitor(this.context);
        } catch (Throwable e) {
            ErrorLogger.error("NPTH_CATCH", e);
        }
    }


    /**
     * Returns null for an empty list. Otherwise puts each item's data, in list order, under
     * "data", and the caller's array under "all_data".
     */
    public CrashData buildEvent(List<? extends CrashData> datas, JSONArray allData) {
        if (datas.isEmpty()) {
            return null;
        }
        CrashData commonData = new CrashData();
        JSONArray jsonArray = new JSONArray();
        for (CrashData data : datas) {
            jsonArray.put(data.data);
        }
        commonData.put("data", jsonArray);
        commonData.put("all_data", allData);
        // The header gets ids, app, network and device info and is finished last, whereas
        // CustomJava and Dart finish their headers before adding app, network and device info.
        Header header = Header.create(context);
        Header.addIds(header);
        header.addAppInfo();
        header.addNetwork();
        header.addDeviceInfo();
        Header.finish(header);
        commonData.setHeader(header);
        return commonData;
    }

    /**
     * A null type, or a type with no processor, gives back the input unchanged; otherwise the data
     * goes through process with no callback and persist set to false.
     */
    public CrashData processEvent(CrashType crashType, CrashData data) {
        if (crashType == null) {
            return data;
        }
        CrashProcessor processor = getProcessor(crashType);
        if (processor != null) {
            data = processor.process(data, null, false);
        }
        return data;
    }

    /**
     * Unlike processEvent, this returns null for a null type or a type with no processor, so
     * callers can tell unhandled input from a processed result.
     */
    public CrashData processEventWithCallback(CrashType crashType, CrashData data, @Nullable CrashProcessor.Callback callback, boolean persist) {
        if (crashType == null) {
            return null;
        }
        CrashProcessor processor = getProcessor(crashType);
        if (processor != null) {
            data = processor.process(data, callback, persist);
        } else {
            data = null;
        }
        return data;
    }

    @Nullable
    public final CrashProcessor getProcessor(CrashType type) {
        CrashProcessor processor = processors.get(type);
        if (processor != null) {
            return processor;
        }
        // Each of the eight listed types maps to its own processor class, built with the hub's
        // shared context and monitors.
        switch (type) {
            case JAVA:
                processor = new JavaCrashProcessor(context, infoProvider, batteryMonitor);
                break;
            case LAUNCH:
                processor = new LaunchCrashProcessor(context, infoProvider, batteryMonitor);
                break;
            case NATIVE:
                processor = new NativeCrashProcessor(context, infoProvider, batteryMonitor);
                break;
            case ANR:
                processor = new AnrCrashProcessor(context, infoProvider, batteryMonitor);
                break;
            case DART:
                processor = new DartCrashProcessor(context, infoProvider, batteryMonitor);
                break;
            case CUSTOM_JAVA:
                processor = new CustomJavaCrashProcessor(context, infoProvider, batteryMonitor);
                break;
            case BLOCK:
                processor = new BlockCrashProcessor(context, infoProvider, batteryMonitor);
                break;
            case ENSURE:
                processor = new EnsureCrashProcessor(context, infoProvider, batteryMonitor);
                break;
            // Any other CrashType value gets no processor, and the null result is not cached.
            default:
                processor = null;
                break;
        }
        if (processor != null) {
            processors.put(type, processor);
        }

        return processor;
    }
}
