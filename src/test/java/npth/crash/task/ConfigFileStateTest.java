/*
 * Checks how the crash config for aid "4444" is kept. It is fetched and stored when missing at
 * start, and ConfigCheckTask leaves it alone while its update time is recent. It is fetched again
 * once that time is old, and read back from the stored file after the in-memory copy is cleared. A
 * second test checks that jsonEquals compares arrays of objects by content.
 */
package npth.crash.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import app.crash.util.CrashUtils;
import crash.sdk.core.config.ConfigReader;
import insight.core.runtime.CrashTestSupport;
import npth.crash.runtime.ConfigValidator;
import server.CrashEndpoints;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigFileStateTest {
    @Test
    public void missingOrStaleConfigIsRefreshedAndTheStoredOneLoaded() throws Exception {
        CrashTestSupport.start(null);
        // Missing at start: fetched from the server and stored (the start's check loads the config before it
        // records the update times, so wait for both).
        assertTrue(CrashTestSupport.waitFor(() -> ConfigValidator.isValid("4444")
                && ConfigFileState.mCrashConfigList != null && ConfigFileState.mCrashConfigList.containsKey("4444")));
        JSONArray newer = new JSONArray().put(new JSONObject().put("update_interval", 60)
                .put("java_crash_ignore", new JSONArray().put("Skip")));
        // The newer config goes on the server so that a later fetch can be told apart by its
        // java_crash_ignore rule.
        CrashEndpoints.configs.put("4444", newer.getJSONObject(0));

        new ConfigCheckTask().run();
        // The config fetched at start is still fresh, so the check makes no fetch and the rule
        // stays absent.
        assertFalse("fresh config is kept", ConfigReader.appConfig().has("java_crash_ignore"));

        // 3,601,000 ms is one hour and one second before now; it is written as the update time for
        // "4444" in the invalid file.
        String stale = String.valueOf(System.currentTimeMillis() - 3_601_000L);
        CrashUtils.writeProperties(ConfigFileState.getInvalidFile(), Collections.singletonMap("4444", stale));
        // Clearing the cached list makes the next check read the times just written.
        ConfigFileState.mCrashConfigList = null;
        new ConfigCheckTask().run();
        assertEquals("Skip", ConfigReader.appConfig().getJSONArray("java_crash_ignore").getString(0));

        // With the in-memory configs and both load flags cleared, refreshConfig has to read the
        // stored file; update_interval 60 proves that file holds the newer config.
        ConfigReader.configs.clear();
        ConfigFileState.isLoad = false;
        ConfigFileState.mIsReadConfigFile = false;
        assertTrue(CrashUtils.refreshConfig(null));
        assertEquals(60, ConfigReader.appConfig().getInt("update_interval"));
    }

    @Test
    public void configArraysHoldingEqualObjectsAreEqual() throws Exception {
        String rules = "{\"java_crash_ignore\":[{\"rule\":\"Skip\"},\"Other\"]}";
        assertTrue(CrashUtils.jsonEquals(new JSONObject(rules), new JSONObject(rules), null));
    }
}
