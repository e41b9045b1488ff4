/*
 * A callback given the crash type, the stack text and the crashing thread.
 */
package crash.sdk.core;

import com.apm.insight.CrashType;

/** Called with the stack of each recorded Java or launch crash. */
public interface JavaCrashCallback {
    void onJavaCrash(CrashType type, String stack, Thread thread);
}
