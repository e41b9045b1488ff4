package app.client.sdk.gold.coin.base.ui.floating;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;

import com.cg.sd.kl.impl.goldcoin.ui.CircularProgressView;
import com.cg.sd.kl.impl.goldcoin.ui.floating.FloatingLayout;

import app.client.sdk.gold.coin.base.GoldCoinSdk;
import app.client.sdk.gold.coin.base.ui.ProgressListener;
import app.res.ids.LayoutIds;
import app.res.ids.ViewIds;

/**
 * The floating red-envelope bubble of one activity: its layout in a draggable FloatingLayout, added to the
 * activity's content, with a ring that fills in {@code offset} seconds from {@code angle} degrees; a full ring
 * earns the "ring" reward and starts again.
 */
public class FloatingBuilder implements FloatingHost {
  public FloatingLayout layout;
  public FrameLayout container;
  public ViewGroup.LayoutParams layoutParams;
  @LayoutRes
  public int layoutRes = LayoutIds.gold_floating_red_envelope;
  public Activity activity;
  public boolean shown;
  public int offset = 30;
  public int angle;
  public ProgressListener progressListener;
  public MagnetViewListener floatingListener;

  public FloatingBuilder(Activity activity) {
    this();
    this.activity = activity;
    ensureLayout(activity);
  }

  /** Inflates the bubble's layout into a new FloatingLayout, once. */
  public void ensureLayout(Activity activity) {
    if (layout == null && activity != null) {
      layout = new FloatingLayout(activity);
      activity.getLayoutInflater().inflate(layoutRes, layout);
    }
  }

  /** Adds the bubble to its activity's content and starts its ring. */
  public FloatingBuilder show() {
    attachTo(activity);
    if (layout == null) {
      return this;
    }
    layout.setMagnetViewListener(floatingListener);
    final CircularProgressView ring = layout.findViewById(ViewIds.progress_view);
    ring.setProgress(angle >= 360 ? 0 : angle);
    ring.startAnimation(offset, new ProgressListener() {
      @Override
      public void onProgress(float progress) {
        if (progressListener != null) {
          progressListener.onProgress(progress);
        }
      }

      @Override
      public void onComplete() {
        if (progressListener != null) {
          progressListener.onComplete();
        }
        GoldCoinSdk.getInstance().giveReward("ring", null);
        ring.setProgress(0);
        ring.startAnimation(offset, this);
      }
    });
    return this;
  }


  public FloatingBuilder() {
    // By default the view wraps its content at the bottom-start corner, with margins of 13 start
    // and 500 bottom in pixels.
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
    );
    params.gravity = Gravity.START | Gravity.BOTTOM;
    params.setMargins(
            13, params.topMargin, params.rightMargin, 500
    );
    layoutParams = params;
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
    ensureLayout(activity);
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

    // A bubble that an earlier start of the activity added gives way to this one.
    View old = parent.findViewById(ViewIds.red_envelope_layout_root);
    if (old != null) {
      parent.removeView((View) old.getParent());
    }
    container = parent;
    container.addView(layout, layoutParams);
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
