/*
 * Receives taps on a FloatingLayout; NO_OP stands in wherever a caller needs no action.
 */
package app.client.sdk.gold.coin.base.ui.floating;

import com.cg.sd.kl.impl.goldcoin.ui.floating.FloatingLayout;

public interface MagnetViewListener {
  /**
   * Shared listener that ignores every tap.
   */
  MagnetViewListener NO_OP = new MagnetViewListener() {
    @Override
    public void onClick(FloatingLayout layout) {

    }
  };

  void onClick(FloatingLayout layout);
}
