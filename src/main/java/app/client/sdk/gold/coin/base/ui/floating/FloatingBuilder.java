package app.client.sdk.gold.coin.base.ui.floating;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;

import com.cg.sd.kl.impl.goldcoin.ui.floating.FloatingLayout;

import app.client.sdk.gold.coin.base.ui.ProgressListener;

public class FloatingBuilder implements FloatingHost {
  public FloatingLayout layout;
  public FrameLayout container;
  public ViewGroup.LayoutParams layoutParams;
  @LayoutRes
  public int layoutRes = -1;
  public Activity activity;
  public boolean shown;
  public int offset;
  public int angle;
  public ProgressListener progressListener;
  public LayoutAttachListener floatingListener;

  public FloatingBuilder(Activity activity) {
    this();
    this.activity = activity;
  }

  /** Adds the bubble to its activity's content. */
  public FloatingBuilder show() {
    return attachTo(activity);
  }


  public FloatingBuilder() {
    // By default the view wraps its content at the bottom-start corner, with margins of 13 start
    // and 500 bottom in pixels.
    layoutParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
    );
    ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.START | Gravity.BOTTOM;
    ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(
            13, ((ViewGroup.MarginLayoutParams) layoutParams).topMargin, ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin, 500
    );
  }

  /**
   * Returns null for a null activity or when the lookup throws.
   */
  public final FrameLayout findContentView(Activity activity) {
    try {
      if (activity == null){
        return null;
      }
      return activity.getWindow().getDecorView().findViewById(android.R.id.content);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return null;
  }

  public FloatingBuilder attachTo(Activity activity) {
    FrameLayout parent = findContentView(activity);
    // With no parent or no layout, only the container is recorded (possibly null), and nothing is
    // added.
    if (parent == null || layout == null) {
        container = parent;
        return this;
    }

    // It is already attached here, so adding it again would duplicate it.
    if (layout.getParent() == parent) {
      return this;
    }

    // A view with a parent cannot be added elsewhere, so it is detached first.
    if (layout.getParent() != null) {
      ((ViewGroup) layout.getParent()).removeView(layout);
    }

    container = parent;
    container.addView(layout);
    return this;
  }

    public FloatingBuilder setDismissOnTouch(boolean dismissOnTouch) {
        // The layout must be set before this call, or the flag is silently dropped.
        if (layout != null) {
            layout.dismissOnTouch = dismissOnTouch;
        }

        return this;
    }
}
