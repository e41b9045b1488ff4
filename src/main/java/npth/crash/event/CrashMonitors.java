/*
 * Keeps the registered monitors in a copy-on-write list, so iteration needs no lock while others
 * register; lookups scan it in order.
 */
package npth.crash.event;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

import crash.sdk.core.config.ConfigReader;
import npth.crash.CrashMonitor;

/** The registered monitors. */
public class CrashMonitors {
    public static final Collection<CrashMonitor> monitors = new CopyOnWriteArrayList<>();

    public static String getAid(Object owner) {
        for (CrashMonitor monitor : monitors) {
            // Owners are compared by identity, so an equal but different owner object is not found
            // and null comes back.
            if (monitor.owner == owner) return monitor.getKey();
        }
        return null;
    }

    /** The SDK's state for the status report: monitors and config version. */
    public static String getStatus() {
        return "monitors=" + monitors.size() + ";config_version=" + ConfigReader.version;
    }
}
