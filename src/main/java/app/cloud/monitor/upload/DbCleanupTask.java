package app.cloud.monitor.upload;

import java.io.File;

/**
 * 删除数据库文件
 */
public class DbCleanupTask implements Runnable {

    @Override
    public void run() {
        // Any failure is swallowed, so run never throws.
        try {
            String path=AppContextHolder.app.getApplicationInfo().dataDir + File.separator + "dbFiles";
            FileUtils.deleteDir(path);
        }catch (Throwable t){

        }

    }
}
