/*
 * Pads a view's bottom by how far the window's visible frame stops short of the root view's
 * height, checked on each global layout once register() has attached it. targetView must be set
 * first, and isListening stops a second registration.
 */
package app.immersion;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class NavBarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

  public View targetView;
  public boolean isListening;

  public void register() {
    if (!isListening) {
      targetView.getViewTreeObserver().addOnGlobalLayoutListener(this);
      isListening = true;
    }
  }

  /**
   * Keeps the content above the keyboard: the bottom padding is the height the keyboard covers.
   */
  @Override
  public void onGlobalLayout() {
    Rect visible = new Rect();
    targetView.getWindowVisibleDisplayFrame(visible);
    // A root height of 2340 with a visible bottom of 1500 gives 840; max keeps the result from
    // going negative.
    int covered = Math.max(0, targetView.getRootView().getHeight() - visible.bottom);
    if (targetView.getPaddingBottom() != covered) {
      targetView.setPadding(targetView.getPaddingLeft(), targetView.getPaddingTop(),
          targetView.getPaddingRight(), covered);
    }
  }

}
