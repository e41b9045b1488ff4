/*
 * Forwards playback and detach events from a wrapped XNativeView to the listeners stored on that
 * view, skipping any that are null. The switch event also calls methods by name on player views
 * through ReflectUtils, using each video view's player class name and class loader. It hides the
 * cover on this view, stops every other view in the shared ViewRegistry and calls handleCover on
 * it, then reports play.
 */
package app.player;

import android.view.View;

import ads.internal.support.ReflectUtils;

import com.baidu.mobads.sdk.api.FeedPortraitVideoView;
import com.baidu.mobads.sdk.api.XNativeView;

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
        // The listener field is read once into a local so the null check and the call use the same
        // reference; each forwarding method repeats this pattern.
        final PlayerEvents listener = view.playerListener;
        if (listener != null)
            listener.onPause();
    }

    @Override
    public void onResume()
    {
        final PlayerEvents listener = view.playerListener;
        if (listener != null)
            listener.onResume();
    }

    @Override
    public void onComplete()
    {
        final PlayerEvents listener = view.playerListener;
        if (listener != null)
            listener.onComplete();
    }

    @Override
    public void onError()
    {
        final PlayerEvents listener = view.playerListener;
        if (listener != null)
            listener.onError();
    }

    @Override
    public void onDetach()
    {
        // The detach listener receives the wrapped view itself, not this wrapper.
        final XNativeView.DetachListener listener = view.detachListener;
        if (listener != null)
            listener.onDetached(view);
    }

    @Override
    public void onSwitch()
    {
        final FeedPortraitVideoView videoView = view.videoView;
        if (videoView != null)
        {
            // The media object becomes the single Object argument of hideFeedCoverPic.
            final DefaultMedia media = view.media;

            final View playerView = videoView.playerView;
            if (playerView != null)
                ReflectUtils.invokeByName(videoView.playerClassName, playerView, videoView.playerClassLoader, "hideFeedCoverPic", new Class[]{Object.class}, media);
        }

        // Stop every other registered view and let it show its cover again
        final ViewRegistry registry = ViewRegistry.getInstance();
        if (registry.views.size() != 0)
        {
            for (final XNativeView other : registry.views)
            {
                // The view being switched to is skipped, so only the others are stopped.
                if (other == view)
                    continue;

                final FeedPortraitVideoView otherVideoView = other.videoView;
                if (otherVideoView != null)
                {
                    final View stopView = otherVideoView.playerView;
                    if (stopView != null)
                        ReflectUtils.invokeByName(otherVideoView.playerClassName, stopView, otherVideoView.playerClassLoader, "stop", new Class[0]);
                }

                // The video view is read again for the cover step; if it is null, the cover call
                // is skipped for this view.
                final FeedPortraitVideoView coverVideoView = other.videoView;
                if (coverVideoView == null)
                    continue;
                final DefaultMedia otherMedia = other.media;
                final View coverView = coverVideoView.playerView;
                if (coverView != null)
                    ReflectUtils.invokeByName(coverVideoView.playerClassName, coverView, coverVideoView.playerClassLoader, "handleCover", new Class[]{Object.class}, otherMedia);
            }
        }

        // onPlay fires last, after the stop and handleCover calls on the other views.
        final PlayerEvents listener = view.playerListener;
        if (listener != null)
            listener.onPlay();
    }

}
