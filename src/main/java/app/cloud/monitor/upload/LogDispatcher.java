/*
 * Takes log records from any thread and writes them one at a time to ALog files on a single
 * background HandlerThread. init must run first, because it creates the writer and the handler
 * that enqueueLog posts to. Record objects are recycled through a linked free list guarded by
 * LogEntry.poolLock: enqueueLog takes entries from it, and the handler returns them after writing,
 * up to 50. clearLogFiles separately deletes matching files from two directories.
 */
package app.cloud.monitor.upload;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.ad.android.alog.Alog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LogDispatcher {
    public static SdkConfig config;
    public static HandlerThread logThread;
    public static Handler logHandler;
    public static volatile List<ProgressListener> listeners = new ArrayList<ProgressListener>();
    /**
     * isLoggable passes levels at or above this value; enqueueLog itself does no level check.
     */
    public static int minLevel = 3;
    public static Alog alog = null;
    public static ArrayList<WeakReference<Alog>> alogRefs = new ArrayList<WeakReference<Alog>>();
    /**
     * Captured on the first enqueueLog call and stamped on every later entry.
     */
    public static long threadId = -1;
    public static boolean initialized = false;
    /**
     * Guards init so that concurrent callers create only one thread and one writer.
     */
    public static Object lock = new Object();


    /**
     * Fills a pooled or new entry and posts it to the log thread as message what=1; the call
     * returns without waiting for the write.
     */
    public static void enqueueLog(int level, String tag, String msg, Throwable throwable, DumpType type, Object priv) {
        if (threadId == -1)
            threadId =  android.os.Process.myTid();
        LogEntry entry;
        // reuse a pooled entry when one is available
        synchronized (LogEntry.poolLock) {
            // Pops the head of the free list; clearing next detaches the reused entry from the
            // remaining pool.
            if (LogEntry.pool != null) {
                entry = LogEntry.pool;
                LogEntry.pool = entry.next;
                entry.next = null;
                LogEntry.poolSize--;
            } else
                entry = new LogEntry();
        }

        entry.level = level;
        entry.tag = tag;
        entry.message = msg;
        entry.throwable = throwable;
        entry.time = System.currentTimeMillis();
        entry.threadId = threadId;
        Message m = Message.obtain();
        m.what = 1;
        m.obj = entry;
        // Throws NullPointerException if init has not run, because logHandler is still null.
        logHandler.sendMessage(m);
    }

    public static class LogEntry {
        public long time;
        public long threadId;
        public int level;
        public String tag;
        public String message;
        public Throwable throwable;
        /**
         * Links to the next free entry while the entry is pooled; null while it is in use.
         */
        public LogEntry next;

        /**
         * Head of the free list; it and poolSize change only under poolLock.
         */
        public static LogEntry pool;
        public static int poolSize;
        public static final Object poolLock = new Object();

        public LogEntry() {
        }
    }

    /**
     * Deletes files in arcDir that CacheFileFilter accepts and files in arcOutdated that
     * HotFileFilter accepts. A missing directory is skipped, a null listFiles result is tolerated,
     * and failed deletes are ignored.
     */
    public static void clearLogFiles(String arcDir, String arcOutdated) {
        File outf = new File(arcDir);
        if (outf.exists()) {
            File[] oldFiles = outf.listFiles(new CacheFileFilter());
            if (oldFiles != null)
                for (File f : oldFiles) {
                    f.delete();
                }
        }

        File arcOut = new File(arcOutdated);
        if (arcOut.exists()) {
            File[] hotFiles = arcOut.listFiles(new HotFileFilter());
            if (hotFiles != null) {
                for (File f : hotFiles) {
                    f.delete();
                }
            }
        }
    }

    /** Starts the log thread whose handler writes each queued entry to ALog files in the config's folder. */
    public static void init(SdkConfig sdkConfig) {
        synchronized (lock) {
            // Later calls return here, so any SdkConfig passed after the first one is ignored.
            if (initialized) {
                return;
            }
            config = sdkConfig;
            // Writer in logDir with prefix alog, passing 2 * 1024 * 1024 = 2097152 as its size
            // argument.
            alog = new Alog(sdkConfig.logDir, "alog", 2 * 1024 * 1024);
            alogRefs.add(new WeakReference<>(alog));
            logThread = new HandlerThread("alog-writer");
            logThread.start();
            // Bound to the new thread's looper, so every write runs serially on alog-writer.
            logHandler = new Handler(logThread.getLooper()) {
                @Override
                public void handleMessage(Message m) {
                    if (m.what != 1) {
                        return;
                    }
                    LogEntry entry = (LogEntry) m.obj;
                    // When a throwable is present, its stack trace follows the message after a
                    // newline.
                    String text = entry.throwable == null ? entry.message
                            : entry.message + "\n" + android.util.Log.getStackTraceString(entry.throwable);
                    alog.write(entry.level, entry.tag, text, entry.time, entry.threadId);
                    // References are cleared before pooling so that pooled entries do not keep
                    // strings or exceptions alive.
                    entry.tag = null;
                    entry.message = null;
                    entry.throwable = null;
                    synchronized (LogEntry.poolLock) {
                        // The pool is capped at 50 entries; any extra entry is left for the
                        // garbage collector.
                        if (LogEntry.poolSize < 50) {
                            entry.next = LogEntry.pool;
                            LogEntry.pool = entry;
                            LogEntry.poolSize++;
                        }
                    }
                }
            };
            // Set inside the lock, so a concurrent init waits and then returns at the check above.
            initialized = true;
        }
    }

    public static void log(int priority, String tag, String message) {
        enqueueLog(priority, tag, message, null, null, null);
    }

    /**
     * Whether a message of the given level reaches the minimum level.
     */
    public static boolean isLoggable(int level) {
        return level >= minLevel;
    }
}
