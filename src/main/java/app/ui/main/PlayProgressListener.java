/*
 * Stores each progress value, truncated to an int, in the play screen's shared angle; completion
 * does nothing.
 */
package app.ui.main;

import com.gd.cin.dj.kbs.PlayActivity;

import app.client.sdk.gold.coin.base.ui.ProgressListener;

//播放进度监听
public class PlayProgressListener implements ProgressListener {
    public PlayProgressListener(PlayActivity playActivity) {
    }

    @Override
    public void onProgress(float time) {
        PlayActivity.angle.set((int) time);
    }

    @Override
    public void onComplete() {
    }
}
