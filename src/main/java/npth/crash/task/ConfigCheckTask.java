/*
 * Refreshes the crash config only when ConfigFileState.needsRefresh reports missing or stale
 * stamps.
 */
package npth.crash.task;

public final class ConfigCheckTask implements Runnable {
    @Override // java.lang.Runnable
    public void run() {
        if (ConfigFileState.needsRefresh()) {
            ConfigRefresher.refresh();
        }
    }
}
