/*
 * Filename filter that records every name it sees, and accepts a name only when the pattern's
 * single group parses to a number from 1 to maxSequence and the file was modified at or after
 * minModified.
 */
package app.cloud.monitor.upload;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TimedFileFilter implements FilenameFilter {
    public final ArrayList files;
    public final Pattern pattern;
    public final long maxSequence;
    public final long minModified;

    public TimedFileFilter(ArrayList files, Pattern pattern, long maxSequence, long minModified) {
        this.files = files;
        this.pattern = pattern;
        this.maxSequence = maxSequence;
        this.minModified = minModified;
    }


    @Override
    public boolean accept(File dir, String filename) {

        // The name is added before any check, so files also collects rejected names.
        files.add(filename);
        Matcher matcher = pattern.matcher(filename);
        if (matcher.find()) {
            // The pattern must have exactly one capture group; any other count rejects every name.
            if (matcher.groupCount() != 1) return false;

            String ts = matcher.group(1);//获取括号内子表达式匹配的结果
            if (ts == null) return false;

            // A group that is not numeric throws NumberFormatException out of accept.
            long seq = Long.parseLong(ts);
            if (seq <= 0 || seq > maxSequence) return false;

            long modified = new File(dir, filename).lastModified();
            // lastModified returns 0 for a missing file, so such a file is rejected here.
            if (modified <= 0 || modified < minModified) return false;

            return true;
        } else {
            return false;
        }
    }
}
