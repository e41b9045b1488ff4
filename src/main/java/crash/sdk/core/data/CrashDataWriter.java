/*
 * Writes the first part of a crash report from a throwable. The directory name must end in
 * "_<time>", as CrashConfig.buildCrashDirName makes it; otherwise parsing throws and null is
 * returned.
 */
package crash.sdk.core.data;

import org.json.JSONObject;

import java.io.File;

import app.crash.util.CrashUtils;
import crash.sdk.core.util.StackTraceFormatter;

/**
 * Writes a crash's first data part (time, stack, OOM flag) into its directory as "<dir>.0", which readCrashDir
 * merges; returns the file, or null when it cannot be written.
 */
public class CrashDataWriter {
    public static File write(Throwable throwable, File dir) {
        try {
            String name = dir.getName();
            JSONObject json = new JSONObject();
            // Takes the text after the last "_"; for example, "java_oom_1700" gives 1700.
            json.put("crash_time", Long.parseLong(name.substring(name.lastIndexOf('_') + 1)));
            json.put("data", StackTraceFormatter.getStackTrace(throwable));
            json.put("isOOM", StackTraceFormatter.isOutOfMemory(throwable));
            File file = new File(dir, name + ".0");
            // The directory is created before writing, and success is judged only by whether the
            // file exists afterwards.
            dir.mkdirs();
            CrashUtils.writeText(file, json.toString(), false);
            return file.exists() ? file : null;
        } catch (Throwable t) {
            return null;
        }
    }
}
