package app.ui.main;

import com.gd.cin.dj.kbs.MainActivity;

import app.client.sdk.gold.coin.base.ui.ProgressListener;

//首页进度监听
public class MainProgressListener implements ProgressListener {
    public MainProgressListener(MainActivity mainActivity) {
    }

    @Override
    public void onProgress(float time) {
        // The ring angle is kept whole, truncated toward zero.
        MainActivity.angle.set((int) time);
    }

    @Override
    public void onComplete() {
    }
}
