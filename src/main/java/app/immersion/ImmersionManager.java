/*
 * Builds a StatusBarHelper for the host passed in, which may be an Activity or a support or
 * platform Fragment or DialogFragment, and forwards configuration, resume and destroy events to
 * it. Any other object leaves delegate null, and every method then does nothing; the same holds
 * once onDestroy has cleared delegate. run() refreshes the helper's BarConfig and reapplies the
 * bars, so it can be posted whenever window sizes may have changed.
 */
package app.immersion;

import android.app.Activity;
import android.content.res.Configuration;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import app.util.device.BindingAdapters;

@SuppressWarnings({"unused", "ResultOfMethodCallIgnored", "UnusedReturnValue"})
public class ImmersionManager implements Runnable {

  /**
   * 沉浸式的委托者
   */
  public StatusBarHelper delegate;


  public ImmersionManager(Object obj) {
    if (obj instanceof Activity) {

      if (delegate == null) {
        delegate = StatusBarHelper.of((Activity) obj);
      }

    } else if (obj instanceof Fragment) {

      if (delegate == null) {
        // DialogFragment is tested first because it extends Fragment; in the other order, dialogs
        // would get the plain Fragment helper.
        if (obj instanceof DialogFragment) {
          delegate = StatusBarHelper.of((DialogFragment) obj);
        } else {
          delegate = StatusBarHelper.of((Fragment) obj);
        }
      }

    } else if (obj instanceof android.app.Fragment) {

      if (delegate == null) {
        if (obj instanceof android.app.DialogFragment) {
          delegate = StatusBarHelper.of((android.app.DialogFragment) obj);
        } else {
          delegate = StatusBarHelper.of((android.app.Fragment) obj);
        }
      }

    }
  }

  public void onConfigurationChanged(Configuration newConfig) {
    if (delegate != null) {

      if (!BindingAdapters.usesSystemNavBarSetting()) {
        delegate.applyBars();
      } else {
        // With the system nav bar setting, the adjusted path runs only for an active, shown helper
        // whose status bar font is dark.
        if (delegate.active && !delegate.hidden && delegate.barParams.statusBarDarkFont) {
          delegate.applyBarsAdjusted();
        } else {
          delegate.applyBars();
        }
      }
    }
  }


  public void onDestroy() {
    if (delegate != null) {
      if (delegate.contentView != null) {

        // The layout listener is detached before it is dropped, so the view tree observer no
        // longer calls it after destroy.
        if (delegate.navListener != null) {
          if (delegate.navListener.isListening) {
            delegate.navListener.targetView.getViewTreeObserver()
                .removeOnGlobalLayoutListener(delegate.navListener);
            delegate.navListener.isListening = false;
          }
          delegate.navListener = null;
        }


        ArrayList<ImmersionRunnable> listeners = ImmersionRegistry.Holder.INSTANCE.listeners;
        if (listeners != null) {
          listeners.remove(delegate);
        }
      }
      // A child helper calls restoreBarFlag on a parent whose flag is anything but FLAG_SHOW_BAR.
      if (delegate.hasParent) {
        if (delegate.parent != null) {
          if (delegate.parent.barParams.barFlag != BarFlag.FLAG_SHOW_BAR) {
            delegate.parent.restoreBarFlag();
          }
        }
      }

      delegate.active = false;
      delegate = null;
    }
  }

  public void onResume() {
    if (delegate != null && !delegate.hidden && delegate.active &&
        delegate.barParams != null) {
      // Unlike onConfigurationChanged, this test keys on navigationBarDarkIcon; otherwise the flag
      // is restored only when it is not FLAG_SHOW_BAR.
      if (BindingAdapters.usesSystemNavBarSetting() && delegate.barParams.navigationBarDarkIcon) {
        delegate.applyBarsAdjusted();
      } else {
        if (delegate.barParams.barFlag != BarFlag.FLAG_SHOW_BAR) {
          delegate.restoreBarFlag();
        }
      }
    }
  }


  @Override
  public void run() {
    if (delegate != null && delegate.getActivity() != null) {
      Activity activity = delegate.getActivity();
      // BarConfig measures only in its constructor, so a fresh one picks up the current sizes
      // before applyBars.
      delegate.barConfig = new BarConfig(activity);
      delegate.applyBars();
    }
  }

}
