package app.ads.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * Holds the IWXAPI and listener; one shared instance lives in SingletonHolder.
 */
public class AppRegistrar {


    public IWXAPI api;

    public RegistrarListener listener;

    public AppRegistrar() {
        // The receiver is created but never registered or kept
        new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // registerApp is skipped until api has been assigned.
                if (api != null) {
                    api.registerApp("");
                }
            }
        };
    }




    /**
     * INSTANCE is built when the holder class is first used, under JVM class-init rules.
     */
    public static class SingletonHolder {
        public static final AppRegistrar INSTANCE = new AppRegistrar();
    }
}
