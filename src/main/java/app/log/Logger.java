package app.log;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Writes log messages to a file in the app's own folder on external storage.
 */

public class Logger {
    /**
     * Whether logging is enabled.
     */
    public static boolean enabled = false;
    /**
     * Nothing is written unless both enabled and fileLogging are true.
     */
    public static boolean fileLogging;
    /**
     * The app's own external folder (Context.getExternalFilesDir), which the app may write without a
     * permission; set with fileLogging. Nothing is written without it.
     */
    public static File folder;
    /**
     * Opened on the first write and then kept open in append mode for later writes.
     */
    public static FileWriter writer = null;
    public static StringBuffer buffer;
    public static SimpleDateFormat dateFormat;

    /**
     * File write of log
     *
     * @param logMessage the message of log
     **/
    public static synchronized void writeToFile(String logMessage) {
        try {
            String storageState = Environment.getExternalStorageState();
            if (storageState.equals(Environment.MEDIA_MOUNTED)) {
                // The buffer is replaced on each call; the method is synchronized, so calls do not
                // share it concurrently.
                buffer = new StringBuffer();
                String time = " TIME:" + currentTime();
                buffer.append(time);
                // Every entry ends with a newline, so the file holds one entry per line.
                logMessage += '\n';
                buffer.append(logMessage);
                String message = buffer.toString();
                if (writer == null) {
                    final String SDK_FOLDER_NAME = folder.getAbsolutePath()+ File.separator;
                    File sdkFolder = new File(SDK_FOLDER_NAME);
                    if (!sdkFolder.exists()) {
                        sdkFolder.mkdir();
                    }
                    File file = new File(sdkFolder, "sdk.log");
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    // 1024 * 1024 * 50 = 52,428,800 bytes, or 50 MiB.
                    final long LOG_FILE_LENGTH_MAX = 1024 * 1024 * 50;
                    // The size is checked only when the writer is opened, so within one process
                    // the file can grow past the limit.
                    if (file.length() > LOG_FILE_LENGTH_MAX) {
                        file.delete();
                        file = new File(sdkFolder, "sdk.log");
                    }
                    writer = new FileWriter(file, true);
                }
                writer.write(message);
                writer.flush();
            }
        } catch (Exception e) {
            // Every failure is caught here, so logging never throws to the caller.
            e.printStackTrace();
        }
    }

    public static String currentTime() {
        if (dateFormat == null) {
            // HH is the 24-hour hour, so afternoon times differ from morning ones.
            dateFormat = new SimpleDateFormat(" yyyy-MM-dd HH:mm:ss SSS ");
        }
        long nowTime = System.currentTimeMillis();
        Date time = new Date(nowTime);
        return dateFormat.format(time);
    }

    public static void logFormatted(String tag, String message, Object... args) {
        if (enabled) {
            String log = message;
            if (args.length > 0) {
                try {
                    // A malformed pattern or argument mismatch falls back to logging the raw
                    // message.
                    log = String.format(message, args);
                } catch (Exception e) {
                    // Do nothing
                }
            }
            if (fileLogging) {
                writeToFile(log);
            }
        }
    }

    /**
     * Log function
     *
     * @param tag the tag of log
     * @param log the message of log
     **/
    public static void log(String tag, String log) {
        if (enabled && fileLogging) {
            writeToFile(log);
        }
    }
}
