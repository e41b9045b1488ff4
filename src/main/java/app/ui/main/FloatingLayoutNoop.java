package app.ui.main;

import com.cg.sd.kl.impl.goldcoin.ui.floating.FloatingLayout;
import com.gd.cin.dj.kbs.MainActivity;

import app.client.sdk.gold.coin.base.ui.floating.LayoutAttachListener;

/**
 * Attach listener for the main screen that ignores both the activity and attach events.
 */
public class FloatingLayoutNoop implements LayoutAttachListener {
    public FloatingLayoutNoop(MainActivity mainActivity) {
    }

    @Override
    public void onAttach(FloatingLayout layout) {
    }
}
