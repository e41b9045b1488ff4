/*
 * Collects crash records per owner and sends them in batches. add first moves onto the background
 * handler thread. While CallbackRegistry.enabled is false, it parks each record in
 * queuesByOwnerAndType by owner and log_type, capped at 100 per queue. Once enabled, it drains
 * those parked queues through flushByType and puts records whose log type ConfigReader allows into
 * queuesByOwner. The singleton's flushRunnable repeats every 30 seconds, moving parked records and
 * calling flush, which sends each owner's queue in batches of up to 30 through CrashReportHub and
 * CrashSender.
 */
package npth.crash.task;

import crash.sdk.core.CrashConfig;
import npth.crash.CrashMonitor;
import npth.crash.event.CrashMonitors;
import crash.sdk.core.data.CrashData;
import app.crash.report.record.CrashRecord;
import app.crash.core.runtime.BackgroundHandler;
import app.crash.core.runtime.BackgroundThreads;
import crash.sdk.core.config.CallbackRegistry;
import crash.sdk.core.config.ConfigReader;
import npth.crash.runtime.ConfigValidator;
import app.crash.session.CrashReportHub;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.apm.insight.CrashType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONException;

public final class CrashDispatcher {
    // 按 owner 存储待上报的崩溃日志
    public final static ConcurrentHashMap<Object, ConcurrentLinkedQueue<CrashRecord>> queuesByOwner = new ConcurrentHashMap<>();
    // 未启用时按 owner 和 log_type 暂存崩溃日志
    public final static HashMap<Object, HashMap<String, ConcurrentLinkedQueue<CrashRecord>>> queuesByOwnerAndType = new HashMap<>();
    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    public static volatile CrashDispatcher INSTANCE;
    public final BackgroundHandler threadHelper = BackgroundThreads.getInstance();
    /**
     * Set under the threadHelper lock so two flushes never run at once; a flush that finds it set
     * returns without sending.
     */
    public volatile boolean flushing = false;
    public Runnable flushRunnable = new Runnable() {
        @Override
        public void run() {
            if (!queuesByOwnerAndType.isEmpty() && CallbackRegistry.enabled) {
                flushByType();
            }
            CrashDispatcher.this.flush();
            // Rescheduled after each run, so runs are spaced 30 seconds after the previous flush
            // ends rather than at a fixed rate.
            CrashDispatcher.this.threadHelper.postDelayed(CrashDispatcher.this.flushRunnable, 30000L);
        }
    };

    public CrashDispatcher() {
        // Building the singleton starts the periodic cycle; getInstance makes sure that happens
        // once.
        threadHelper.postDelayed(flushRunnable, 30000L);
    }

    public static void add(@Nullable Object owner, @NonNull CrashRecord record) {
        Handler handler = BackgroundThreads.getInstance().handler;
        // Records are handled only on the background handler's looper; a call from any other
        // thread reposts the same call there with no delay.
        if (handler == null || handler.getLooper() != Looper.myLooper()) {
            // 切换到后台线程再处理
            BackgroundHandler poster = BackgroundThreads.getInstance();
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    add(owner, record);
                }
            };
            poster.sendMessage(Message.obtain(poster.handler, task), 0L);
            return;
        }
        Object resolvedOwner = owner;
        if (resolvedOwner == null) {
            // A null owner is mapped to CrashMonitor.defaultOwner, because ConcurrentHashMap
            // rejects null keys and addToOwnerQueue locks on the owner.
            resolvedOwner = CrashMonitor.defaultOwner;
        }
        String logType;
        if (!CallbackRegistry.enabled) {
            Objects.requireNonNull(CrashConfig.config);
            try {
                // A record without log_type throws JSONException here and is dropped.
                logType = record.data.getString("log_type");
                ConcurrentLinkedQueue<CrashRecord> crashRecords = null;
                HashMap<Object, HashMap<String, ConcurrentLinkedQueue<CrashRecord>>> hashMap = queuesByOwnerAndType;
                // Locked on the same map that flushByType copies and clears, so a queue is never
                // created while a snapshot is being taken.
                synchronized (hashMap) {
                    HashMap<String, ConcurrentLinkedQueue<CrashRecord>> queues = hashMap.get(resolvedOwner);
                    if (queues == null) {
                        queues = new HashMap();
                        hashMap.put(resolvedOwner, queues);
                    }
                    crashRecords = queues.get(logType);
                    if (crashRecords == null) {
                        crashRecords = new ConcurrentLinkedQueue();
                        queues.put(logType, crashRecords);
                    }
                }
                crashRecords.add(record);
                // The 101st record evicts the oldest one, so each owner and type queue keeps the
                // newest 100.
                if (crashRecords.size() > 100) {
                    crashRecords.poll();
                }
                return;
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
        }
        String configKey = CrashMonitors.getAid(resolvedOwner);
        if (configKey == null || !ConfigValidator.isValid(configKey)) {
            ConfigRefresher.clearInValid();
        }
        // Parked records are moved first, so they enter the owner queues ahead of this record.
        flushByType();
        logType = null;
        try {
            logType = record.data.getString("log_type");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A record with an empty or missing log_type, or a type ConfigReader does not allow for
        // this owner, is dropped.
        if (!TextUtils.isEmpty(logType) && ConfigReader.isAllowed(resolvedOwner, logType)) {
            Objects.requireNonNull(CrashConfig.config);
            addToOwnerQueue(resolvedOwner, record);
            return;
        }
        Objects.requireNonNull(CrashConfig.config);
    }

    /**
     * Adds the record to its owner's queue, creating the queue if needed. The 30 limit counts
     * owners, not records: the 30th distinct owner and every add after it post a FlushTask, while
     * one owner with 500 records never does.
     */
    public static void addToOwnerQueue(Object owner, CrashRecord record) {
        int queueCount;
        ConcurrentHashMap<Object, ConcurrentLinkedQueue<CrashRecord>> concurrentHashMap;
        ConcurrentLinkedQueue<CrashRecord> queue;
        // The owner object itself is the lock, held only while the queue is looked up or created.
        synchronized (owner) {
            concurrentHashMap = queuesByOwner;
            queue = concurrentHashMap.get(owner);
            if (queue == null) {
                queue = new ConcurrentLinkedQueue<>();
                concurrentHashMap.put(owner, queue);
            }
        }
        queue.add(record);
        queueCount = concurrentHashMap.size();
        Objects.requireNonNull(CrashConfig.config);
        if (queueCount >= 30) {
            if (CallbackRegistry.enabled) {
                try {
                    BackgroundHandler helper = BackgroundThreads.getInstance();
                    // If a flush is already running, this FlushTask returns at once because of the
                    // flushing flag.
                    helper.sendMessage(Message.obtain(helper.handler, new FlushTask()), 0L);
                } catch (Throwable th) {
                    // ignored
                }
            }
        }
    }

    public static CrashDispatcher getInstance() {
        if (INSTANCE == null) {
            synchronized (CrashDispatcher.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CrashDispatcher();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * The parked map is copied and cleared under its lock, so records parked after this point wait
     * for the next call.
     */
    public static void flushByType() {
        HashMap<Object, HashMap<String, ConcurrentLinkedQueue<CrashRecord>>> tempHashMap;
        synchronized (queuesByOwnerAndType) {
            tempHashMap = new HashMap(queuesByOwnerAndType);
            queuesByOwnerAndType.clear();
        }
        if (!CallbackRegistry.enabled) {
            Objects.requireNonNull(CrashConfig.config);
            return;
        }
        Iterator<Map.Entry<Object, HashMap<String, ConcurrentLinkedQueue<CrashRecord>>>> iterator = tempHashMap.entrySet().iterator();
        while (true) {
            if (iterator.hasNext()) {
                Map.Entry<Object, HashMap<String, ConcurrentLinkedQueue<CrashRecord>>> owner = iterator.next();
                Iterator<Map.Entry<String, ConcurrentLinkedQueue<CrashRecord>>> it = owner.getValue().entrySet().iterator();
                while (true) {
                    if (it.hasNext()) {
                        Map.Entry<String, ConcurrentLinkedQueue<CrashRecord>> entry = it.next();
                        String logType = entry.getKey();
                        ConcurrentLinkedQueue<CrashRecord> recordQueue = entry.getValue();
                        // Queues whose type ConfigReader no longer allows are skipped; since the
                        // map was cleared, those records are no longer held.
                        if (recordQueue != null && (!CallbackRegistry.enabled || ConfigReader.isAllowed(owner.getKey(), logType))) {
                            while (!recordQueue.isEmpty()) {
                                try {
                                    CrashRecord crashRecord = recordQueue.poll();
                                    if (crashRecord == null)
                                        break;
                                    addToOwnerQueue(owner.getKey(), crashRecord);
                                } catch (Throwable th) {
                                    // A failure stops draining this queue only; the other types
                                    // and owners are still moved.
                                    break;
                                }
                            }
                        } else {
                            Objects.requireNonNull(CrashConfig.config);
                        }
                    } else {
                        break;
                    }
                }
            } else {
                return;
            }
        }
    }

    /**
     * Sends each owner's queue in batches of at most 30; for example, 65 queued records go out as
     * 30, 30 and 5.
     */
    public void flush() {
        synchronized (threadHelper) {
            if (flushing) {
                return;
            }
            flushing = true;
        }
        LinkedList<CrashRecord> crashRecords = new LinkedList<>();
        for (Map.Entry<Object, ConcurrentLinkedQueue<CrashRecord>> entry : queuesByOwner.entrySet()) {
            ConcurrentLinkedQueue<CrashRecord> recordQueue = entry.getValue();
            Object owner = entry.getKey();
            while (!recordQueue.isEmpty()) {
                try {
                    for (int i = 0; i < 30; i++) {
                        if (recordQueue.isEmpty()) {
                            break;
                        }
                        CrashRecord crashRecord = recordQueue.poll();
                        crashRecords.add(crashRecord);
                    }
                    // This exits only when nothing was polled, which ends the loop for a queue
                    // emptied by another thread.
                    if (crashRecords.isEmpty()) {
                        break;
                    }
                    CrashReportHub reportHub = CrashReportHub.getInstance();
                    JSONArray logList = new JSONArray();
                    // Only the first monitor whose owner is this same object adds a log
                    // entry. With no match, the batch is sent with an empty array.
                    for (CrashMonitor monitor : CrashMonitors.monitors) {
                        if (monitor != null && monitor.owner == owner) {
                            logList.put(monitor.buildLog(CrashType.JAVA, null));
                            break;
                        }
                    }
                    // If buildEvent returns null, nothing is sent, but the batch is still cleared
                    // below.
                    CrashData crashData = reportHub.buildEvent(crashRecords, logList);
                    if (crashData != null) {
                        Objects.requireNonNull(CrashConfig.config);
                        CrashSender.getInstance().send(crashData.data);
                    }
                    crashRecords.clear();
                } catch (Throwable th) {
                    // A batch that fails is dropped as well, so it never goes out with the next one.
                    crashRecords.clear();
                    Objects.requireNonNull(CrashConfig.config);
                }
            }
        }
        // Cleared once every owner's queue has been walked, so the next FlushTask or periodic run
        // can flush again.
        flushing = false;
    }
}
