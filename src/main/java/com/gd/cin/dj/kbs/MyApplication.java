package com.gd.cin.dj.kbs;

import android.app.Application;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;

import com.apm.applog.AppLog;
import com.bytedance.framwork.core.apm.SDKMonitorUtils;
import com.bytedance.sdk.adtnc.TNCManager;
import com.bytedance.vcloud.preload.MediaLoadManager;
import com.pandora.common.env.Env;
import com.ss.ttvideoengine.preload.MediaLoadStrategy;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.util.device.BindingAdapters;
import app.drama.ui.DramaInitializer;
import app.ads.wxapi.AppRegistrar;
import ads.AdSdk;
import app.client.sdk.gold.coin.base.GoldCoinSdk;
import app.oaid.provider.OaidSdk;
import app.settings.video.AppLogInitTask;
import app.tnc.predictor.NetworkSpeedPredictor;
import app.tracker.ActivityTracker;
import insight.core.runtime.CrashHandlerInit;

public class MyApplication extends Application {
    public static MyApplication instance;
    /** The screen shown when the user grants the start (MainActivity); see registerActivityLifecycleCallbacks. */
    public ComponentActivity shown;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        TNCManager.getInstance().prepare(this);
        // MainActivity stores this flag only after every requested permission is granted. A
        // missing flag reads as false, so SDK initialization waits until then.
        boolean agree = (boolean) BindingAdapters.readFlag(this, "wei_duanju_PERMISSION",false);
        if(agree){
            AppRegistrar appRegistrar = AppRegistrar.SingletonHolder.INSTANCE;
            (appRegistrar.api = WXAPIFactory.createWXAPI(this, "", true)).registerApp("");
            appRegistrar.registerRefresh(this);
            DramaInitializer dramaInitializer = DramaInitializer.DramaInitHolder.INSTANCE;
            dramaInitializer.initTTAd(this,false,null);
            startSdks(this);
        }
    }

    /**
     * A tracker registered while the screen of the grant is still started (the SDKs' trackers on the first run) is
     * given that screen's create, start and, when it is resumed, resume, as the trackers of a later start, registered
     * before any screen, see them.
     */
    @Override
    public void registerActivityLifecycleCallbacks(ActivityLifecycleCallbacks callback) {
        super.registerActivityLifecycleCallbacks(callback);
        Lifecycle.State state = shown == null ? Lifecycle.State.DESTROYED : shown.getLifecycle().getCurrentState();
        if (state.isAtLeast(Lifecycle.State.STARTED)) {
            callback.onActivityCreated(shown, null);
            callback.onActivityStarted(shown);
            if (state.isAtLeast(Lifecycle.State.RESUMED)) {
                callback.onActivityResumed(shown);
            }
        }
    }

    /** Starts the SDK parts after consent: here on a later start, in MainActivity when the user grants it. */
    public static void startSdks(Application app) {
        AdSdk.init(app);
        GoldCoinSdk.init(app);
        CrashHandlerInit.start(app);
        OaidSdk.start(app);
        SDKMonitorUtils.start(app);
        AppLog.init(app, SDKMonitorUtils.APP_AID, "local");
        app.registerActivityLifecycleCallbacks(new ActivityTracker());
        Env.init(app, SDKMonitorUtils.APP_AID, app.getString(R.string.app_name), "china", AppLog.getInstance(SDKMonitorUtils.APP_AID));
        new Thread(new AppLogInitTask(), "video_settings_init").start();
        MediaLoadManager.getInstance().setStrategy(new MediaLoadStrategy());
        try {
            MediaLoadManager.getInstance().setSpeedPredictor(new NetworkSpeedPredictor(null));
        } catch (ReflectiveOperationException ignored) {
            // No native speed manager: playback goes on without prediction.
        }
    }
}
