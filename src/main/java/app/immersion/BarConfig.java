/*
 * Measures the bars of an activity's window once, in the constructor, and keeps the results in
 * final fields: status bar and action bar heights, navigation bar height and width, orientation
 * and smallest screen width in dp. Bar sizes come from the platform's own "dimen" resources
 * through getDimensionSize. Navigation bar sizes stay 0 unless checkHasNavigationBar reports a
 * bar. Nothing is measured again later, so a new instance is needed after rotation or resizing,
 * which ImmersionManager.run builds.
 */
package app.immersion;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;

import app.util.device.BindingAdapters;

/**
 * StatusBar配置类
 */
public class BarConfig {
  public final int statusBarHeight;//状态栏高度
  public final int actionBarHeight;//ActionBar高度
  public final boolean hasNavigationBar;//是否存在NavigationBar
  public final int navigationBarHeight;//NavigationBar高度
  public final int navigationBarWidth;//NavigationBar的宽度
  public final boolean isPortrait;//是否为竖屏
  public final float smallestWidthDp;//最小宽度

  public BarConfig(Activity activity) {
    int screenOrientation =
        activity.getResources().getConfiguration().orientation;
    isPortrait = screenOrientation == Configuration.ORIENTATION_PORTRAIT;
    DisplayMetrics dm = new DisplayMetrics();
    activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
    // Real metrics include the system bars, and taking the shorter side keeps the value the same
    // in both orientations; 1080x2340 px at density 2.75 gives min(392.7, 850.9) = 392.7 dp.
    smallestWidthDp = Math.min((float) dm.widthPixels / dm.density, (float) dm.heightPixels / dm.density);

    statusBarHeight = getDimensionSize(activity, "status_bar_height");

    // The container is absent when the window has no action bar, and its measured height is 0
    // before the first layout pass; both cases fall through to the theme value.
    View contentView = activity.getWindow().findViewById(ResourceIds.action_bar_container);
    int measuredHeight = contentView != null ? contentView.getMeasuredHeight(): 0;
    //ActionBar容器没有高度时取主题中的actionBarSize
    if (measuredHeight == 0) {
      TypedValue tv = new TypedValue();
      activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
      measuredHeight = TypedValue.complexToDimensionPixelSize(tv.data,
              activity.getResources().getDisplayMetrics());

    }

    actionBarHeight = measuredHeight;


    // Landscape reads a separate height resource; hasNavigationBar below follows only this height,
    // so the width plays no part in it.
    navigationBarHeight = checkHasNavigationBar(activity) ?
        getDimensionSize(activity, isPortrait ? "navigation_bar_height" : "navigation_bar_height_landscape") : 0;
    navigationBarWidth = checkHasNavigationBar(activity) ?
        getDimensionSize(activity, "navigation_bar_width") : 0;
    hasNavigationBar = navigationBarHeight > 0;
  }

  /**
   * 获取指定资源名称的资源尺寸
   *
   * @param context 上下文
   * @param resName 资源名称
   * @return 资源尺寸
   */
  public final int getDimensionSize(Context context, String resName) {
    int resourceId;
    try {
      // The id is looked up among the platform's resources under package "android"; a result of 0
      // means there is no such resource, and the method returns 0.
      resourceId = Resources.getSystem().getIdentifier(resName, "dimen", "android");
      if (resourceId > 0) {
        int appSize = context.getResources().getDimensionPixelSize(resourceId);
        int systemSize = Resources.getSystem().getDimensionPixelSize(resourceId);
        // When the app's resources give a larger size than the system's, the app size is rescaled
        // by system density over app density; appSize 66, system density 2.625 and app density
        // 2.75 give 66 × 2.625 / 2.75 = 63.0, rounded to 63.
        if (systemSize < appSize) {
          float density = context.getResources().getDisplayMetrics().density;
          float systemDensityRate =
              Resources.getSystem().getDisplayMetrics().density;
          float scaled = appSize * systemDensityRate / density;
          return (int) (scaled >= 0 ? scaled + 0.5f : scaled - 0.5f);//四舍五入
        } else {
          return systemSize;
        }
      }
    } catch (Resources.NotFoundException ignored) {
      return 0;
    }
    return 0;
  }

  /**
   * 判断是否存在NavigationBar
   *
   * @param activity 上下文
   * @return 是否存在
   */
  @TargetApi(14)
  public final boolean checkHasNavigationBar(Activity activity) {
    // A nonzero "force_fsg_nav_bar" global setting means no bar, before the display is measured; a
    // missing key reads as 0.
    if (Settings.Global.getInt(activity.getContentResolver(), "force_fsg_nav_bar", 0) != 0) {
      return false;
    }

    // BindingAdapters decides which settings table holds "navigationbar_is_min"; a nonzero value
    // there also means no bar.
    if (BindingAdapters.usesNewNavBarSetting()) {
      if (!BindingAdapters.usesSystemNavBarSetting()) {
        if (Settings.Global.getInt(activity.getContentResolver(),
            "navigationbar_is_min", 0) != 0) {
          return false;
        }
      }
      else {
        if (Settings.System.getInt(activity.getContentResolver(),
            "navigationbar_is_min", 0) != 0) {
          return false;
        }
      }
    }


    Display d = activity.getWindowManager().getDefaultDisplay();

    DisplayMetrics realDisplayMetrics;
    realDisplayMetrics = new DisplayMetrics();
    d.getRealMetrics(realDisplayMetrics);

    int realHeight = realDisplayMetrics.heightPixels;
    int realWidth = realDisplayMetrics.widthPixels;

    DisplayMetrics displayMetrics;
    displayMetrics = new DisplayMetrics();
    d.getMetrics(displayMetrics);
    int displayHeight = displayMetrics.heightPixels;
    int displayWidth = displayMetrics.widthPixels;

    // Any shortfall of the app's usable size against the real display counts as a bar: a real
    // 1080x2400 display with a usable 1080x2268 leaves 132 px and returns true.
    return (realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0;
  }

  /**
   * 最小宽度不小于600dp时返回true
   */
  public boolean isTablet() {
    return smallestWidthDp >= 600;
  }

}
