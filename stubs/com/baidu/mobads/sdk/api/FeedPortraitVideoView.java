package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import app.player.NativeEvents;

/**
 * Stand-in for the Baidu mobads SDK's feed video view (the SDK is not on a registry). Its player
 * (the SDK loads it by class name and class loader) plays nothing: it keeps the playing and cover
 * states and fires the events of the listener.
 */
public class FeedPortraitVideoView extends FrameLayout {
    /** The player view. */
    public View playerView;
    /** Class name of the player. */
    public String playerClassName = Player.class.getName();
    /** Class loader of the player. */
    public ClassLoader playerClassLoader = Player.class.getClassLoader();
    public final NativeEvents listener;

    public FeedPortraitVideoView(Context context, NativeEvents listener) {
        super(context);
        this.listener = listener;
        playerView = new Player(context);
        addView(playerView);
    }

    public void play() {
        ((Player) playerView).playing = true;
        listener.onSwitch();
    }

    public static class Player extends View {
        public boolean playing;
        public boolean coverShown = true;

        public Player(Context context) {
            super(context);
        }

        public void hideFeedCoverPic(Object media) {
            coverShown = false;
        }

        public void handleCover(Object media) {
            coverShown = true;
        }

        public void stop() {
            playing = false;
        }
    }
}
