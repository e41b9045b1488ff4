/*
 * Builds a report for every CrashType through CrashReportHub, and the callback saves each LAUNCH
 * step's part as launch_123.<step>. CrashUtils.readCrashDir then merges that directory into one
 * payload. The test checks its upload URL, header key and fields, filters and activity trace.
 */
package app.crash.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.apm.insight.CrashType;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import app.crash.util.CrashUtils;
import crash.sdk.core.CrashConfig;
import crash.sdk.core.data.CrashData;
import crash.sdk.core.util.CrashDirs;
import insight.core.entity.CrashPayload;
import insight.core.runtime.CrashTestSupport;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashReportHubTest {
    @Test
    public void eachTypeIsBuiltInStepsWhosePartsMergeBackOnTheNextStart() throws Exception {
        Application app = CrashTestSupport.start(null);
        File dir = new File(CrashDirs.getCrashDir(app), "launch_123");
        dir.mkdirs();
        // Every type uses crash_time 123, the same number that names the launch directory and its
        // files.
        for (CrashType type : CrashType.values()) {
            CrashData data = new CrashData();
            data.put("crash_time", 123L);
            // The callback gets each step number with its part. Only LAUNCH parts are written, so
            // the directory holds one type.
            CrashData built = CrashReportHub.getInstance().processEventWithCallback(type, data, (step, part) -> {
                if (type == CrashType.LAUNCH) {
                    CrashUtils.writeJsonSafe(new File(dir, "launch_123." + step), part.data);
                }
            }, true);
            // The built data names its own type, whatever steps it went through.
            assertEquals(type.getName(), built.data.getString("crash_type"));
        }
        // A step-5 file must exist for the launch report.
        assertTrue(new File(dir, "launch_123.5").exists());

        CrashPayload payload = CrashUtils.readCrashDir(dir, CrashType.LAUNCH);

        // The merged payload is aimed at the launch upload URL from the config.
        assertEquals(CrashConfig.config.launchUploadUrl, payload.url);
        JSONObject header = payload.body.getJSONObject("header");
        // The unique key ends with the crash time 123 and the type name.
        assertEquals("android__4444_123_launch", header.getString("unique_key"));
        assertTrue(header.has("os_api") && header.has("sdk_name"));
        // The merged report's filter carries "step" as crash_type rather than the type name.
        assertEquals("step", payload.body.getJSONObject("filters").getString("crash_type"));
        assertTrue(payload.body.has("activity_trace"));
    }
}
