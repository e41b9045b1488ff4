package app.player;

import android.view.View;

import ads.internal.support.ReflectUtils;

import com.baidu.mobads.sdk.api.FeedPortraitVideoView;
import com.baidu.mobads.sdk.api.XNativeView;

/**
 * Routes native view events to the view's current listener, read fresh on each call.
 */
public class NativeViewWrapper implements NativeEvents
{
    public final XNativeView view;

    public NativeViewWrapper(final XNativeView view)
    {
        this.view = view;
    }

    @Override
    public void onPause()
    {
        // The listener may be absent; each callback silently does nothing when it is null.
        final PlayerEvents listener = view.OooO0oO;
        if (listener != null)
            listener.onPause();
    }

    @Override
    public void onResume()
    {
        final PlayerEvents listener = view.OooO0oO;
        if (listener != null)
            listener.onResume();
    }

    @Override
    public void onComplete()
    {
        final PlayerEvents listener = view.OooO0oO;
        if (listener != null)
            listener.onComplete();
    }

    @Override
    public void onError()
    {
        final PlayerEvents listener = view.OooO0oO;
        if (listener != null)
            listener.onError();
    }

    @Override
    public void onDetach()
    {
        final XNativeView.OooO00o listener = view.OooOOO0;
        // Acts only when the view has this kind of listener set.
        if (listener != null)
            listener.OooO00o(view);
    }

    @Override
    public void onSwitch()
    {
        final XNativeView view = this.view;

        final FeedPortraitVideoView v1 = view.OooO0o_4;
        if (v1 != null)
        {
            final DefaultMedia media = view.OooO0o0;

            final View iv = v1.OooO0o_4;
            // Hides this view's cover only when its inner view exists.
            if (iv != null)
                ReflectUtils.invokeByName(v1.OooO0oO, iv, v1.OooO, "hideFeedCoverPic", new Class[]{Object.class}, media);
        }

        // Stop every other registered view and let it show its cover again
        final ViewRegistry registry = ViewRegistry.getInstance();
        // With no registered views the stop-and-cover loop is skipped.
        if (registry.views.size() != 0)
        {
            for (final XNativeView other : registry.views)
            {
                // The switching view keeps playing; only the other views are stopped and
                // recovered.
                if (other == view)
                    continue;

                final FeedPortraitVideoView videoView = other.OooO0o_4;
                if (videoView != null)
                {
                    final View stopView = videoView.OooO0o_4;
                    if (stopView != null)
                        ReflectUtils.invokeByName(videoView.OooO0oO, stopView, videoView.OooO, "stop", new Class[0]);
                }

                // Read again after the stop call; a null inner view skips the cover step.
                final FeedPortraitVideoView v2 = other.OooO0o_4;
                if (v2 == null)
                    continue;
                final DefaultMedia otherMedia = other.OooO0o0;
                final View coverView = v2.OooO0o_4;
                if (coverView != null)
                    ReflectUtils.invokeByName(v2.OooO0oO, coverView, v2.OooO, "handleCover", new Class[]{Object.class}, otherMedia);
            }
        }

        // onPlay fires last, after every other registered view has been stopped.
        final PlayerEvents listener = view.OooO0oO;
        if (listener != null)
            listener.onPlay();
    }

}
