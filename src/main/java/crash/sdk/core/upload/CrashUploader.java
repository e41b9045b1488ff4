/*
 * Uploads stored crash data on one dedicated thread, so sweeps never overlap. startUpload queues a
 * sweep and counts pending ones. uploadAll first retries the request files in the pending folder,
 * then reads, uploads and removes each crash directory. uploadFinished becomes true only once
 * every queued sweep has ended.
 */
package crash.sdk.core.upload;


import com.apm.insight.CrashType;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.crash.util.CrashUtils;
import crash.handler.CrashHandler;
import crash.sdk.core.CrashConfig;
import crash.sdk.core.util.CrashDirs;
import insight.core.entity.CrashPayload;
import npth.crash.task.ApiResponse;
import npth.crash.task.CrashSender;

/**
 * Uploads what the crash folders hold, on its own thread: first the request files kept from failed uploads, then
 * each crash directory (read by readCrashDir). A directory that fails to upload is kept as a request file for the
 * next start; an uploaded one is deleted.
 */
public class CrashUploader {
    private static final CrashUploader instance = new CrashUploader();
    public volatile boolean uploadFinished = true;
    /**
     * Guarded by this instance's lock; counts sweeps that were queued but have not finished.
     */
    private int pendingSweeps;
    /**
     * With one thread, a second startUpload waits behind the first sweep instead of running
     * alongside it.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(task -> new Thread(task, "npth-upload"));

    public static CrashUploader getInstance() {
        return instance;
    }

    /** Queues a sweep; sweeps run one after another on the upload thread. */
    public synchronized void startUpload() {
        uploadFinished = false;
        pendingSweeps++;
        executor.execute(() -> {
            try {
                uploadAll();
            } catch (Throwable t) {
                crash.sdk.core.ErrorLogger.error("NPTH_CATCH", t);
            } finally {
                synchronized (this) {
                    // For example, two startUpload calls raise the count to 2; the first sweep to
                    // end leaves 1 and false, and the second leaves 0 and true.
                    uploadFinished = --pendingSweeps == 0;
                }
            }
        });
    }

    public void uploadAll() {
        File pending = CrashDirs.getPendingDir(CrashConfig.context);
        File[] requests = pending.listFiles();
        if (requests != null) {
            for (File request : requests) {
                CrashPayload payload = CrashUtils.readCrashDataFile(request.getAbsolutePath());
                // A request file is deleted when it cannot be read, has no body, or uploads; only
                // a readable request whose upload fails stays for a later sweep.
                if (payload == null || payload.body == null || CrashSender.getInstance().upload(payload.url, payload.body).isSuccess()) {
                    request.delete();
                }
            }
        }
        File[] dirs = CrashDirs.getCrashDir(CrashConfig.context).listFiles();
        if (dirs == null) return;
        for (File dir : dirs) {
            // During a crash the reporter is still writing the report's parts: wait for the last one, up to 2 s.
            for (int i = 0; i < 20 && CrashHandler.isHandling && !new File(dir, dir.getName() + ".5").exists(); i++) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    break;
                }
            }
            // Directory names that begin with the launch type's name count as launch crashes; all
            // others count as Java crashes.
            CrashType type = dir.getName().startsWith(CrashType.LAUNCH.getName()) ? CrashType.LAUNCH : CrashType.JAVA;
            CrashPayload payload = CrashUtils.readCrashDir(dir, type);
            ApiResponse response = CrashSender.getInstance().upload(payload.url, payload.body);
            if (!response.isSuccess()) {
                // On failure, the payload is saved as a request file named after the directory.
                // The directory is then deleted either way, so the next sweep retries the upload
                // from the pending folder.
                CrashUtils.writeRequestFile(pending, dir.getName(), payload.url, payload.body, false);
            }
            CrashUtils.deleteRecursive(dir);
        }
    }
}
