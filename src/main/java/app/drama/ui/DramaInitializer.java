/*
 * Starts the ad SDK and then, only after it reports success, the short-drama SDK, and finally has
 * the calling activity build its player widget from the drama it supplied. The callback passed in
 * is cast to PlayActivity.InitCallback, which carries both the activity and the drama. If the ad
 * SDK fails, the only effect is a toast. RewardRunnable is the deferred step that DramaListener
 * posts to grant or refuse an episode reward by comparing the episode against the activity's
 * unlocked index.
 */
package app.drama.ui;

import android.content.Context;
import android.widget.Toast;


import com.bytedance.sdk.dp.DPDrama;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPSdkConfig;
import com.bytedance.sdk.dp.IDPDramaListener;
import com.bytedance.sdk.adtnc.TNCManager;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.gd.cin.dj.kbs.PlayActivity;
import com.gd.cin.dj.kbs.R;

import java.util.Map;

public class DramaInitializer {


    /**
     * Holder idiom: INSTANCE is created when this class first loads, giving one shared
     * initializer.
     */
    public static class DramaInitHolder {
        public static final DramaInitializer INSTANCE = new DramaInitializer();
    }

    /**
     * Null until initDramaSdk has run; after that it holds the context that was passed to it.
     */
    public Context context;


    /**
     * Posted by DramaListener after a delay. The reward callback is reached only when activityRef
     * and params are set and the episode index is not above activity.unlockedIndex.
     */
    public static class RewardRunnable implements Runnable {
        public IDPDramaListener.Callback callback;
        public ActivityRef activityRef;
        public Map<String, Object> params;

        @Override
        public void run() {
            // With no params the episode asked about is unknown, so no reward is given.
            if (activityRef != null && params != null) {
                // params must hold an Integer under "index". A missing key fails here at the
                // unboxing cast.
                int index = (int) params.get("index");
                // activityRef must be a PlayActivity; any other implementation fails at this cast.
                PlayActivity activity = (PlayActivity) activityRef;
                // Example: with unlockedIndex 3, index 4 shows the toast and returns without
                // calling the callback, while an index of 3 or lower grants the reward.
                if (index > activity.unlockedIndex) {
                    Toast.makeText(activity, String.format(activity.getString(R.string.i7), activity.djInfo.title, "" + index),
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                callback.onDramaRewardArrived();
                // The reward unlocks more episodes of this drama in the store.
                activity.viewModel.saveDramaSize(activity.djInfo, index);
            }
        }
    }

    //初始化广告
    public void initTTAd(final Context context, final boolean debug, final InitCallbackRef callback) {
        // The network manager is started with the same app id before the ad SDK is initialised.
        TNCManager.getInstance().start(context, "YOUR_APP_ID");
        TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId("YOUR_APP_ID")
                .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .appName("pangolin_demo")
                .titleBarTheme(1) //落地页主题
                .allowShowNotify(true)  //允许sdk展示通知栏提示
                .debug(debug)
                .directDownloadNetworkType(4)//允许直接下载的网络状态集合
                .supportMultiProcess(false)
                .asyncInit(true)
                .build(), new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                // The drama SDK is initialised only from this success path, so if the ad SDK
                // fails, drama playback stays uninitialised.
                initDramaSdk(context, debug, callback);
            }

            @Override
            public void fail(int code, String msg) {
                if (callback != null) {
                    // The toast needs an activity, so callback must be a
                    // PlayActivity.InitCallback; with a null callback no message is shown.
                    Toast.makeText(((PlayActivity.InitCallback) callback).activity, "短剧初始化出错，请退出本页重新进入", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }


    //初始化SDK
    public void initDramaSdk(Context context, boolean debug, final InitCallbackRef callback) {
        //初始化短剧SDK
        DPSdkConfig.Builder builder = new DPSdkConfig.Builder().debug(debug)
                .needInitAppLog(true)
                .initListener(new DPSdkConfig.InitListener() {
                    @Override
                    public void onInitComplete(boolean isSuccess, String msg) {
                        if (callback != null) {
                            PlayActivity.InitCallback initCallback = (PlayActivity.InitCallback) callback;
                            PlayActivity activity = initCallback.activity;
                            DPDrama drama = initCallback.drama;
                            // Runs whether isSuccess is true or false; the widget is built from
                            // the drama carried by the callback.
                            activity.createDramaWidget(drama);
                        }
                    }
                });


        DPSdk.init(context, "SDK_Setting_5175152.json", builder.build());

        this.context=context;
    }


    /**
     * Marker type with no methods; the initializer casts it to PlayActivity.InitCallback.
     */
    public interface InitCallbackRef {
    }


    /**
     * Marker type for the hosting activity; RewardRunnable and DramaListener cast it to
     * PlayActivity.
     */
    public interface ActivityRef {
    }
}
