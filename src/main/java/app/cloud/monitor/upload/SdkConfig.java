/*
 * Mutable settings holder with public fields; LogDispatcher.init stores it and uses its logDir as
 * the folder for the ALog files.
 */
package app.cloud.monitor.upload;

import android.content.Context;

public class SdkConfig {

    public Context context;
    public String channel;
    public String appId;
    public boolean debug;
    public boolean enabled;
    public boolean compress;
    public boolean encrypt;
    public int maxFiles;
    public int maxAgeDays;
    public int flushInterval;
    public int logLevel;
    public String logDir;

}
