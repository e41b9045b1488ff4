/*
 * Runnable that sends a JSON body through AppLog's network client after checking connectivity. Its
 * outcome reaches the optional callback through SuccessNotifier or ResultNotifier posted to the
 * main looper. This lets the task run on any thread while the callbacks always run on the main
 * thread.
 */
package app.upload;

import util.ServerSettings;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.apm.applog.AppLog;

import java.util.HashMap;

public class UploadTask implements Runnable {
    public String url;
    public String apiKey;
    public String body;
    public Context context;

    public final UploadCallback callback;

    /**
     * A single handler shared by all tasks, so every notifier runs on the main thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public UploadTask(String url, String apiKey, String body, UploadCallback callback, Context context) {
        this.url = url;
        this.apiKey = apiKey;
        this.body = body;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            boolean connected;
            try {
                // Any exception here, such as a null context, is treated as offline.
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                        .getActiveNetworkInfo();
                connected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
            } catch (Exception e) {
                connected = false;
            }
            // 没有网络时直接通知失败(0)并返回
            if (!connected) {
                mainHandler.post(new ResultNotifier(this, 0));
                return;
            }
            // The headers mark the body as JSON and carry the apiKey.
            HashMap<String, String> header = new HashMap<>();
            header.put("Content-Type", "application/json");
            header.put("X-APIKEY", apiKey);
            // getBytes encodes the body with the platform default charset.
            AppLog.getNetClient().send(ServerSettings.url(url), body.getBytes(), header);
            // Success means only that send returned without throwing; its return value is not
            // used.
            mainHandler.post(new SuccessNotifier(this));
        } catch (Throwable e) {
            e.printStackTrace();
            // Any Throwable, including a null body or a failed request, reports code 1.
            mainHandler.post(new ResultNotifier(this, 1));
        }
    }
}
