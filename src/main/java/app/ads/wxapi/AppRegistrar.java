/*
 * Keeps a WeChat API handle and a broadcast receiver that re-registers the app with that handle
 * whenever WeChat sends its refresh broadcast. registerRefresh attaches the receiver to the
 * application context at most once. The handle is read only when a broadcast arrives, so while api
 * is null a broadcast does nothing. A shared instance is reached through SingletonHolder.
 */
package app.ads.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.tencent.mm.opensdk.constants.ConstantsAPI;

import com.tencent.mm.opensdk.openapi.IWXAPI;

public class AppRegistrar {


    public IWXAPI api;

    public RegistrarListener listener;

    /** Registered for WeChat's refresh broadcast where api is created. */
    public final BroadcastReceiver receiver;
    /**
     * Set only inside the synchronized registerRefresh, so concurrent callers cannot register the
     * receiver twice.
     */
    public boolean receiverRegistered;

    public AppRegistrar() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (api != null) {
                    api.registerApp("");
                }
            }
        };
    }




    /** Registers the receiver (once) for WeChat's refresh broadcast. */
    public synchronized void registerRefresh(Context context) {
        if (!receiverRegistered) {
            IntentFilter filter = new IntentFilter(ConstantsAPI.ACTION_REFRESH_WXAPP);
            // From Android 13 a receiver registered at runtime must declare whether it is
            // exported; it is exported so the broadcast from WeChat's separate app can reach it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.getApplicationContext().registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                context.getApplicationContext().registerReceiver(receiver, filter);
            }
            receiverRegistered = true;
        }
    }

    /**
     * Holder idiom: INSTANCE is built when this nested class is first loaded, which gives a lazily
     * created single instance.
     */
    public static class SingletonHolder {
        public static final AppRegistrar INSTANCE = new AppRegistrar();
    }
}
