/*
 * A shared registry of crash callbacks, plus a global dispatch switch. The lists are
 * copy-on-write, so a callback can be added while another thread iterates the list during a crash,
 * with no ConcurrentModificationException.
 */
package crash.sdk.core.config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import crash.sdk.core.CrashCallback;
import crash.sdk.core.JavaCrashCallback;

/** The registered crash callbacks, and whether queued records may be dispatched. */
public class CallbackRegistry {
    public static final CallbackRegistry instance = new CallbackRegistry();
    public static volatile boolean enabled;
    public final List<CrashCallback> crashCallbacks = new CopyOnWriteArrayList<>();
    public final List<JavaCrashCallback> javaCallbacks = new CopyOnWriteArrayList<>();
    public final List<JavaCrashCallback> launchCallbacks = new CopyOnWriteArrayList<>();
}
