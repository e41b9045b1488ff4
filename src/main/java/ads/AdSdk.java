/*
 * Runs the ad SDK's one-time startup and builds feed-ad cells. init is guarded by a static flag
 * under the class lock, so only the first call does any work. Startup plants the logger before the
 * crash guard and the device-info load, so anything those steps log already reaches logcat.
 * showFeedAd assembles a status-reporting frame around an XNativeView, keeps the ad in
 * ViewRegistry while it is attached, swaps the frame into the given container and then asks the ad
 * to render.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import ads.cache.AdCache;
import ads.cache.key.AdListener;
import ads.crash.MainThreadCrashGuard;
import ads.info.AdContextHolder;
import ads.internal.support.DeviceInfoCache;
import ads.internal.support.LogDispatcher;
import ads.internal.support.LogFacade;
import ads.internal.support.LogcatLogger;
import ads.view.args.EmptyAdListener;
import app.player.ViewRegistry;

import com.baidu.mobads.sdk.api.XNativeView;
import com.ellaza.ads.view.policy.FeedsListStatusFrameLayout;
import com.ellaza.ads.view.policy.debug.DimmedDebugOverlayView;
import com.ellaza.ads.view.widget.SdkActivity;

import sdk.lib.ads.config.Config;
import sdk.lib.ads.view.args.ViewStatus;

/**
 * The ad SDK's init, run once after the user's consent: keeps the SDK context, plants the logger,
 * registers the services AdCache hands out, installs the main-thread crash guard and loads the
 * device info the ad requests carry.
 */
public final class AdSdk {
    /**
     * Read and written only inside the synchronized init, so the class lock orders every access.
     */
    static boolean started;

    public static synchronized void init(Context context) {
        if (started)
            return;
        // Set before any step runs, so a repeated or concurrent call returns at once.
        started = true;
        AdContextHolder.init(context);
        LogDispatcher.plant(new LogcatLogger());
        // AdCache hands out this default listener until something else is registered for
        // AdListener.
        AdCache.register(AdListener.class, EmptyAdListener.INSTANCE);
        MainThreadCrashGuard.installCrashHandler();
        // Each of the device's brand, model and SDK level goes into the init log line below.
        DeviceInfoCache info = DeviceInfoCache.getInstance(context);
        LogFacade.getInstance().info("AdSdk", "init " + info.brand + " " + info.model + " sdk " + info.sdkInt);
    }

    /**
     * Shows a feed ad in container (the home ad cell): the ad view inside the feed-ad container,
     * which reports its real state to the log; a tap on the ad opens its landing page.
     */
    public static FeedsListStatusFrameLayout showFeedAd(Activity activity, ViewGroup container) {
        FeedsListStatusFrameLayout layout = new FeedsListStatusFrameLayout(activity, null);
        // Both callbacks only log; they do not change the layout or the ad.
        layout.setViewStatusListener(new ViewStatus.Default() {
            @Override
            public void onAttached(View view) {
                LogFacade.getInstance().debug("feed_ad", "attached, shown " + view.isShown());
            }

            @Override
            public void onWindowVisibilityChanged(View view, int visibility) {
                LogFacade.getInstance().debug("feed_ad", "window visibility " + visibility);
            }
        });
        XNativeView ad = new XNativeView(activity);
        // The landing URL is read when the tap happens, not when the listener is set.
        ad.setOnClickListener(v -> SdkActivity.open(activity, ad.landingUrl));
        // Pairs with the add below, so a detached ad stops being listed in the registry.
        ad.detachListener = view -> ViewRegistry.getInstance().views.remove(view);
        ViewRegistry.getInstance().views.add(ad);
        layout.addView(ad);
        // FrameLayout draws later children on top, so the debug overlay covers the ad.
        if (Config.settings.enabled)
            layout.addView(new DimmedDebugOverlayView(activity));
        // Clears whatever the cell held before, so repeated calls for one container leave only the
        // newest layout in it.
        container.removeAllViews();
        container.addView(layout);
        // Runs only after the ad is inside the layout and the layout is inside the container.
        ad.render();
        return layout;
    }
}
