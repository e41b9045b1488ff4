/*
 * Starts the crash SDK with two server commands already queued and checks that they reach
 * AbTestModule and PluginModule. LogDispatcher must then write log lines into alog_1.alog.
 * clearLogFiles must delete the cache and hot work files while keeping finished logs, and
 * TimedFileFilter must pick only names that match its pattern.
 */
package app.cloud.monitor.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Pattern;

import insight.core.runtime.CrashTestSupport;
import server.CrashEndpoints;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogDispatcherTest {
    @Test
    public void logLinesGoToAlogFilesThatTheFiltersClearAndPick() throws Exception {
        // Both commands are queued before start, so they are waiting whenever the SDK first asks.
        // Each params value is a JSON string that its module parses.
        CrashEndpoints.commands.add(new JSONObject().put("type", "abtest").put("id", "1").put("params", "{\"exp\":\"b\"}"));
        CrashEndpoints.commands.add(new JSONObject().put("type", "plugin").put("id", "2").put("params", "{\"name\":\"p\"}"));
        Application app = CrashTestSupport.start(null);
        // The modules fill their static fields asynchronously, so the test polls until both are
        // set.
        assertTrue(CrashTestSupport.waitFor(() -> AbTestModule.configs != null && PluginModule.params != null));
        assertEquals("b", AbTestModule.configs.getString("exp"));
        assertEquals("p", PluginModule.params.getString("name"));

        // Level 4 is written as "I", Android's INFO priority, in the form level/tag: message.
        LogDispatcher.log(4, "feed", "hello alog");
        File dir = new File(app.getFilesDir(), "apminsight/alog");
        File first = new File(dir, "alog_1.alog");
        // The write is polled for, because the file may appear after log returns.
        assertTrue(CrashTestSupport.waitFor(() -> first.exists() && read(first).contains("I/feed: hello alog")));

        for (String name : new String[]{"a.alog.cache", "b.hot", "c.hoting", "d.alog.hot"}) {
            new File(dir, name).createNewFile();
        }
        // Of the four extra files, a.alog.cache, b.hot and c.hoting are removed. d.alog.hot and
        // the log itself stay.
        LogDispatcher.clearLogFiles(dir.getPath(), dir.getPath());
        String[] left = dir.list();
        Arrays.sort(left);
        assertEquals(Arrays.asList("alog_1.alog", "d.alog.hot"), Arrays.asList(left));
        // Only alog_1.alog matches the pattern, so d.alog.hot is left out.
        String[] picked = dir.list(new TimedFileFilter(new ArrayList(), Pattern.compile("alog_(\\d+)\\.alog$"), 5, 1));
        assertEquals(Arrays.asList("alog_1.alog"), Arrays.asList(picked));
    }

    /**
     * Any read failure gives an empty string, so the polling condition stays false until the file
     * can be read.
     */
    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()));
        } catch (Exception e) {
            return "";
        }
    }
}
