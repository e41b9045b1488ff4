/*
 * Checks two ways a Java crash gets marked as ignored. The first is a server config rule for aid
 * "4444" whose java_crash_ignore list holds "RuleMatched", which the second message contains. The
 * second is a registered ExceptionCallback whose handleCrash returns 1. Ignored crashes are still
 * collected and uploaded with is_ignored true, but they are not passed to the previous handler.
 * Every report records a callback_cost entry for the launch callback.
 */
package crash.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.apm.insight.CrashType;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import crash.sdk.core.JavaCrashCallback;
import crash.sdk.core.config.CallbackRegistry;
import insight.core.runtime.CrashTestSupport;
import npth.crash.task.ConfigRefresher;
import server.CrashEndpoints;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashIgnoreTest {
    private final List<Throwable> passedOn = new CopyOnWriteArrayList<>();
    private final List<String> calls = new CopyOnWriteArrayList<>();

    private void crashOnWorker(String message) throws InterruptedException {
        Thread worker = new Thread(() -> {
            throw new IllegalStateException(message);
        });
        worker.start();
        worker.join();
    }

    @Test
    public void callbackOrServerRuleIgnoresACrashAndCallbacksAreTimed() throws Exception {
        CrashTestSupport.start((t, e) -> passedOn.add(e));
        CrashEndpoints.configs.put("4444", new JSONObject().put("java_crash_ignore", new JSONArray().put("RuleMatched")));
        // Refreshing here pulls the rule just placed on the server before any crash happens.
        ConfigRefresher.refresh();
        CrashHandler.exceptionCallbacks.add(new ExceptionCallback() {
            @Override
            public int handleCrash(Throwable throwable, Thread thread) {
                // Returns 1 only for the first message, so only that crash is ignored through the
                // callback.
                return throwable.getMessage().equals("callback says ignore") ? 1 : 0;
            }

            @Override
            public void collectCrash(Throwable throwable, Thread thread) {
                calls.add("collect " + throwable.getMessage());
            }
        });
        // Kept in a variable because the reports are later checked for a cost key built from its
        // class name.
        JavaCrashCallback javaCallback = (type, stack, thread) -> calls.add("java " + type);
        CallbackRegistry.instance.launchCallbacks.add(javaCallback);
        CallbackRegistry.instance.crashCallbacks.add((type, throwable, thread, time) -> calls.add("crash " + type));

        crashOnWorker("callback says ignore");
        crashOnWorker("RuleMatched here");
        crashOnWorker("real");

        assertEquals(1, passedOn.size());
        assertEquals("real", passedOn.get(0).getMessage());
        assertTrue(calls.contains("collect callback says ignore"));
        assertTrue(calls.contains("collect RuleMatched here"));
        // No resume time was moved, so all three crashes are of type LAUNCH, and both registered
        // callbacks hear that type.
        assertTrue(calls.contains("java " + CrashType.LAUNCH));
        assertTrue(calls.contains("crash " + CrashType.LAUNCH));
        // All three crashes are uploaded, the ignored ones included.
        assertTrue(CrashTestSupport.waitFor(() -> CrashEndpoints.crashReports.size() == 3));
        int ignored = 0;
        for (JSONObject report : CrashEndpoints.crashReports) {
            ignored += report.getBoolean("is_ignored") ? 1 : 0;
            assertTrue(report.getJSONObject("custom").has("callback_cost_" + javaCallback.getClass().getName()));
        }
        // Two of the three reports, the callback's crash and the rule's crash, are flagged as
        // ignored.
        assertEquals(2, ignored);
    }
}
