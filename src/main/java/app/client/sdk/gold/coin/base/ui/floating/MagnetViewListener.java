package app.client.sdk.gold.coin.base.ui.floating;

import com.cg.sd.kl.impl.goldcoin.ui.floating.FloatingLayout;

public interface LayoutAttachListener {
  /**
   * Shared listener that ignores every attach call.
   */
  LayoutAttachListener NO_OP = new LayoutAttachListener() {
    @Override
    public void onAttach(FloatingLayout layout) {

    }
  };

  void onAttach(FloatingLayout layout);
}
