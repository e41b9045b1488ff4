package com.gd.cin.dj.kbs;

import android.app.Application;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.util.device.BindingAdapters;
import app.drama.ui.DramaInitializer;
import app.ads.wxapi.AppRegistrar;
import app.ui.main.TabConstants;

public class MyApplication extends Application {
    public static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // MainActivity stores this flag only after every requested permission is granted. A
        // missing flag reads as false, so SDK initialization waits until then.
        boolean agree = (boolean) BindingAdapters.readFlag(this, "wei_duanju_PERMISSION",false);
        if(agree){
            AppRegistrar appRegistrar = AppRegistrar.SingletonHolder.INSTANCE;
            (appRegistrar.api = WXAPIFactory.createWXAPI(this, "", true)).registerApp("");
            appRegistrar.registerRefresh(this);
            DramaInitializer dramaInitializer = DramaInitializer.DramaInitHolder.INSTANCE;
            int homeTabIndex = TabConstants.homeTabIndex;
            dramaInitializer.initTTAd(this,false,null);
        }
    }
}
