/*
 * process runs a fixed loop. Step 0 tags the data with crash_type and calls the fillReport hook,
 * the middle steps do nothing here, and the last step computes the unique key from the data's
 * header. Subclasses change the result by overriding fillReport, handleStep or the flag methods. A
 * callback, when given, sees the data after every step.
 */
package app.crash.session;

import android.accounts.Account;
import android.content.Context;

import com.apm.insight.CrashType;

import app.crash.util.CrashUtils;
import crash.sdk.core.data.CrashData;

/**
 * Builds one crash type's report in numbered steps (0 to getStepCount()-1); a callback may save each step, and
 * readCrashDir merges the saved steps on the next start.
 */
public class CrashProcessor {
    public interface Callback {
        void onStep(int step, CrashData data);
    }

    public final CrashType type;
    public final Context context;
    public final Context appContext;
    public final AppStateMonitor infoProvider;
    public final BatteryLevelMonitor batteryMonitor;
    /**
     * Not final: it stays null when getAccount throws, and subclasses such as AnrCrashProcessor
     * read it.
     */
    public Account account;

    public CrashProcessor(CrashType type, Context context, AppStateMonitor infoProvider, BatteryLevelMonitor batteryMonitor) {
        this.type = type;
        this.context = context;
        this.appContext = context.getApplicationContext();
        this.infoProvider = infoProvider;
        this.batteryMonitor = batteryMonitor;
        try {
            account = CrashUtils.getAccount(context);
        } catch (Throwable ignored) {
        }
    }

    /** Runs the steps; each is saved through the callback when persist is asked and the type persists. */
    public CrashData process(CrashData data, Callback callback, boolean persist) {
        // A null input starts from an empty CrashData.
        if (data == null) {
            data = new CrashData();
        }
        // getStepCount is read on every pass; with the default 6 the steps run from 0 to 5 and
        // step 5 sets the key.
        for (int step = 0; step < getStepCount(); step++) {
            data = handleStep(step, data);
            // All three conditions must hold; with persist false the callback is never called.
            if (persist && isPersistent() && callback != null) {
                callback.onStep(step, data);
            }
        }
        if (isReportEnabled()) {
            onAfterReport(data);
        }
        return data;
    }

    /** Step 0 fills the report data; the last step sets the unique key. */
    public CrashData handleStep(int step, CrashData data) {
        // This branch is tested first, so a step count of 1 runs only fillReport and never reaches
        // the key branch.
        if (step == 0) {
            data.put("crash_type", type.getName());
            data = fillReport(data);
        } else if (step == getStepCount() - 1) {
            CrashUtils.setUniqueKey(data, data.getHeader(), type);
        }
        return data;
    }

    public CrashData fillReport(CrashData data) {
        return data;
    }

    public int getStepCount() {
        return 6;
    }

    public boolean isReportEnabled() {
        return true;
    }

    public boolean isSynchronous() {
        return true;
    }

    public boolean isPersistent() {
        return true;
    }

    public void onAfterReport(CrashData data) {
    }
}
