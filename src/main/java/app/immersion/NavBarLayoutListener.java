package app.immersion;

import android.view.View;
import android.view.ViewTreeObserver;

public class NavBarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

  public View targetView;
  /**
   * onDestroy detaches the listener only while this is true, then clears it.
   */
  public boolean isListening;

  public void register() {
    throw null;
  }

  @Override
  public void onGlobalLayout() {
  }

}
