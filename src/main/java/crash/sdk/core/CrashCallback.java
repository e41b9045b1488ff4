/*
 * A callback given the crash type, the throwable, the thread and the crash time.
 */
package crash.sdk.core;

import com.apm.insight.CrashType;

/** Called for each handled crash. */
public interface CrashCallback {
    void onCrash(CrashType type, Throwable throwable, Thread thread, long time);
}
