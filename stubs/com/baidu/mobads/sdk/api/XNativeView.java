package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.player.DefaultMedia;
import app.player.NativeViewWrapper;
import app.player.PlayerEvents;

/**
 * Stand-in for the Baidu mobads SDK's native feed-ad view (the SDK is not on a registry): it holds
 * a FeedPortraitVideoView stand-in that plays nothing, and fires the events a real view would,
 * through the NativeViewWrapper it listens with.
 */
public class XNativeView extends FrameLayout {
    /** The app's player listener. */
    public PlayerEvents playerListener;
    /** Told when the view leaves its window. */
    public DetachListener detachListener;
    public FeedPortraitVideoView videoView;
    public DefaultMedia media = new DefaultMedia();
    /** Where a tap on the ad leads; the stand-in ad has no advertiser page. */
    public String landingUrl = "about:blank";

    public interface DetachListener {
        void onDetached(XNativeView view);
    }

    public XNativeView(Context context) {
        super(context);
        videoView = new FeedPortraitVideoView(context, new NativeViewWrapper(this));
        addView(videoView);
        // The plain stand-in ad: a grey box marked as an ad.
        setBackgroundColor(0xFFDDDDDD);
        setMinimumHeight(200);
        TextView label = new TextView(context);
        label.setText("广告");
        addView(label);
    }

    /** Starts the ad's video: the inner view switches to this one. */
    public void render() {
        videoView.play();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        videoView.listener.onDetach();
    }
}
