/*
 * Checks that LogFacade and LogDispatcher lines reach the logger init plants, at the right level
 * and under the right tag, by reading what Robolectric's ShadowLog captured.
 */
package ads.internal.support;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import ads.AdSdk;
import ads.AdSdkTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogFacadeTest {

    @Test
    public void linesReachThePlantedLoggerUnderTheirTag() {
        AdSdkTest.reset();
        AdSdk.init(RuntimeEnvironment.getApplication());
        // Clearing after init drops any lines init itself logged, so the counts below see only
        // this test's lines.
        ShadowLog.clear();

        LogFacade.getInstance().debug("feed_ad", "attached");
        LogFacade.getInstance().warn("no fill");
        // setTag gives a tagged logger whose info line appears under that tag.
        LogDispatcher.setTag("strategy").info("down");

        List<ShadowLog.LogItem> debug = ShadowLog.getLogsForTag("feed_ad");
        assertEquals(1, debug.size());
        assertEquals(Log.DEBUG, debug.get(0).type);
        assertEquals("attached", debug.get(0).msg);
        // warn resets the thread's tag to the default one
        assertEquals("no fill", ShadowLog.getLogsForTag("bqt_ad_tag").get(0).msg);
        assertEquals("down", ShadowLog.getLogsForTag("strategy").get(0).msg);
    }
}
