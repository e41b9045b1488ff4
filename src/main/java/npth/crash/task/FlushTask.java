/*
 * Flushes the CrashDispatcher singleton, creating it on first use.
 */
package npth.crash.task;

public final class FlushTask implements Runnable {
    @Override // java.lang.Runnable
    public void run() {
        CrashDispatcher dispatcher = CrashDispatcher.getInstance();
        dispatcher.flush();
    }
}
