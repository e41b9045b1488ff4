/*
 * Accepts names ending in .hoting or .hot, except names ending in .alog.hot.
 */
package app.cloud.monitor.upload;

import java.io.File;
import java.io.FilenameFilter;

public class HotFileFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String name) {
        if (name.endsWith(".hoting")) {
            return true;
        } else if (name.endsWith(".hot")) {
            // For example, a.hot passes, while a.alog.hot is rejected even though it also ends in
            // .hot.
            if (name.endsWith(".alog.hot")) {
                return false;
            }
            return true;
        }
        return false;
    }
}
