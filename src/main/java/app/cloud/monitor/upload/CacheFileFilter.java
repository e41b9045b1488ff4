/*
 * Filters a directory listing down to names ending in .alog.cache, whatever the directory.
 */
package app.cloud.monitor.upload;

import java.io.File;
import java.io.FilenameFilter;

/** ALog's cache files. */
public class CacheFileFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String name) {
        return name.endsWith(".alog.cache");
    }
}
