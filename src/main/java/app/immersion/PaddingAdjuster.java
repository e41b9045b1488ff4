/*
 * When run, grows a view's layout height and top padding by heightOffset minus paddingOffset, so
 * the added space sits above the content. It reads the current height, so it belongs after layout,
 * and each run adds the offset again.
 */
package app.immersion;

import android.view.View;
import android.view.ViewGroup;

public final class PaddingAdjuster implements Runnable {
  public final View targetView;
  public final ViewGroup.LayoutParams layoutParams;
  public final int heightOffset;
  public final Integer paddingOffset;

  public PaddingAdjuster(ViewGroup.LayoutParams layoutParams, View targetView, int heightOffset, Integer paddingOffset) {
    this.layoutParams = layoutParams;
    this.targetView = targetView;
    this.heightOffset = heightOffset;
    this.paddingOffset = paddingOffset;
  }

  @Override
  public void run() {
    // 按偏移量调整高度和顶部内边距
    layoutParams.height = targetView.getHeight() + heightOffset - paddingOffset;
    targetView.setPadding(targetView.getPaddingLeft(),
        targetView.getPaddingTop() + heightOffset - paddingOffset,
        targetView.getPaddingRight(),
        targetView.getPaddingBottom());
    targetView.setLayoutParams(layoutParams);
  }
}
