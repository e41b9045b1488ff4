/*
 * Runs UploadTask on ThreadPool.EXECUTOR three times against StandInServer and records each
 * callback, tagged with whether it ran on the main looper. A non-empty key with a network stores
 * the JSON, with its api_key added, in CrashEndpoints.apiKeyUploads and reports success. An empty
 * key reports failure 1, and with no active network the call reports failure 0; neither of these
 * stores anything.
 */
package app.upload;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.thread.ThreadPool;
import server.CrashEndpoints;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UploadTaskTest {
    private static final String URL = "https://apm.invalid/monitor/collect/apikey";
    /**
     * Copy-on-write because a callback could add from a pool thread as well as from the main
     * thread; the "main " prefix shows which one it was.
     */
    private final List<String> results = new CopyOnWriteArrayList<>();
    private final UploadCallback callback = new UploadCallback() {
        @Override
        public void onSuccess() {
            results.add((Looper.myLooper() == Looper.getMainLooper() ? "main " : "") + "success");
        }

        @Override
        public void onFailure(int code) {
            results.add((Looper.myLooper() == Looper.getMainLooper() ? "main " : "") + "failure " + code);
        }
    };

    /**
     * Blocks on the pool with get, then idles the main looper so a result the task posted there is
     * delivered before upload returns; each call finishes before the next starts, so results keep
     * call order.
     */
    private void upload(String apiKey) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ThreadPool.EXECUTOR.submit(new UploadTask(URL, apiKey, "{\"event\":\"play\"}", callback, app)).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void jsonGoesUpWithItsApiKeyAndTheResultComesBackOnTheMainThread() throws Exception {
        StandInServer.start();
        // The list is static and other tests may have filled it, so the size-1 check below counts
        // only this test's uploads.
        CrashEndpoints.apiKeyUploads.clear();

        upload("key-1");
        upload("");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network stays set for the rest of the test, so only the third upload runs
        // without one.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        upload("key-1");

        // The order matches the three calls: "key-1" with a network, then the empty key, then
        // "key-1" with no network. Every callback arrives on the main looper.
        assertEquals(Arrays.asList("main success", "main failure 1", "main failure 0"), results);
        assertEquals(1, CrashEndpoints.apiKeyUploads.size());
        JSONObject stored = CrashEndpoints.apiKeyUploads.get(0);
        assertEquals("key-1", stored.getString("api_key"));
        assertEquals("play", stored.getString("event"));
    }
}
