package com.ad.android.alog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for ALog's native log writer (not served anywhere): appends each line as text to numbered files
 * "<prefix>_<n>.alog" in its folder, starting a new file when one passes maxFileSize bytes.
 */
public class Alog {
    private final File dir;
    private final String prefix;
    private final long maxFileSize;
    private int sequence = 1;

    public Alog(String dir, String prefix, long maxFileSize) {
        this.dir = new File(dir);
        this.prefix = prefix;
        this.maxFileSize = maxFileSize;
        this.dir.mkdirs();
    }

    public synchronized void write(int level, String tag, String message, long time, long threadId) {
        File file = new File(dir, prefix + "_" + sequence + ".alog");
        if (file.length() > maxFileSize) {
            sequence++;
            file = new File(dir, prefix + "_" + sequence + ".alog");
        }
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(time));
        try (FileWriter out = new FileWriter(file, true)) {
            out.write(date + " " + threadId + " " + "VDIWEF".charAt(Math.max(0, Math.min(5, level - 2))) + "/" + tag + ": " + message + "\n");
        } catch (IOException ignored) {
        }
    }
}
