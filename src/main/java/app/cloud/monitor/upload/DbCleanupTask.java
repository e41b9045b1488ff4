/*
 * Runnable that deletes the dbFiles entry under the application's data directory, swallowing any
 * Throwable so a failed delete does not propagate out of run.
 */
package app.cloud.monitor.upload;

import java.io.File;

import app.crash.util.CrashUtils;
import crash.sdk.core.CrashConfig;

/**
 * 删除数据库文件
 */
public class DbCleanupTask implements Runnable {

    @Override
    public void run() {
        try {
            String path=CrashConfig.application.getApplicationInfo().dataDir + File.separator + "dbFiles";
            CrashUtils.deleteFile(path);
        }catch (Throwable t){

        }

    }
}
