package app.ui.main;

import com.cg.sd.kl.impl.goldcoin.ui.floating.FloatingLayout;
import com.gd.cin.dj.kbs.PlayActivity;

import app.client.sdk.gold.coin.base.ui.floating.MagnetViewListener;

/**
 * Tap listener for the play screen; the constructor and onClick do nothing.
 */
public class PlayFloatingLayoutNoop implements MagnetViewListener {
    public PlayFloatingLayoutNoop(PlayActivity playActivity) {
    }

    @Override
    public void onClick(FloatingLayout layout) {
    }
}
