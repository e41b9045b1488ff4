package app.ui.main;

import com.cg.sd.kl.impl.goldcoin.ui.floating.FloatingLayout;
import com.gd.cin.dj.kbs.PlayActivity;

import app.client.sdk.gold.coin.base.ui.floating.LayoutAttachListener;

/**
 * Attach listener for the play screen; the constructor and onAttach do nothing.
 */
public class PlayFloatingLayoutNoop implements LayoutAttachListener {
    public PlayFloatingLayoutNoop(PlayActivity playActivity) {
    }

    @Override
    public void onAttach(FloatingLayout layout) {
    }
}
