package app.ui.main;

import com.gd.cin.dj.kbs.MainActivity;

import app.client.sdk.gold.coin.base.ui.ProgressListener;

//首页进度监听
public class MainProgressListener implements ProgressListener {
    public MainProgressListener(MainActivity mainActivity) {
    }

    @Override
    public void onProgress(float time) {
        // Progress is truncated toward zero, so 2.9 selects tab 2.
        MainActivity.selectedTab.set((int) time);
    }

    @Override
    public void onComplete() {
    }
}
