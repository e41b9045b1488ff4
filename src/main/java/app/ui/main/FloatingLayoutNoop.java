package app.ui.main;

import com.cg.sd.kl.impl.goldcoin.ui.floating.FloatingLayout;
import com.gd.cin.dj.kbs.MainActivity;

import app.client.sdk.gold.coin.base.ui.floating.MagnetViewListener;

/**
 * Tap listener for the main screen that ignores both the activity and tap events.
 */
public class FloatingLayoutNoop implements MagnetViewListener {
    public FloatingLayoutNoop(MainActivity mainActivity) {
    }

    @Override
    public void onClick(FloatingLayout layout) {
    }
}
