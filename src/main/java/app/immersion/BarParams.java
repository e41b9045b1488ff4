/*
 * Holds one screen's bar settings with their defaults: colors and alphas, which bars a BarFlag
 * hides, dark font and icon switches, fit and keyboard switches, and a per-view map. clone() is
 * Object's field-by-field copy, so a clone and its source share the same viewMap instance, and
 * changes to that map show through both.
 */
package app.immersion;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;

import java.util.HashMap;
import java.util.Map;

/**
 * 状态栏和导航栏的参数
 */
public class BarParams implements Cloneable {
  public BarParams() {
  }


  @ColorInt
  public int statusBarColor = Color.TRANSPARENT;
  public int navigationBarColor = Color.BLACK;
  /**
   * FloatRange and ColorInt are lint hints only; nothing here rejects an alpha outside 0 to 1 at
   * run time.
   */
  @FloatRange(from = 0.0, to = 1.0)
  public float statusBarAlpha = 0.0f;
  @FloatRange(from = 0.0, to = 1.0)
  public float navigationBarAlpha = 0.0f;
  /**
   * {@link BarFlag}
   */
  public BarFlag barFlag = BarFlag.FLAG_SHOW_BAR;
  /**
   * 如果为全屏true,否则false
   */
  public boolean fullScreen = false;
  public boolean keyboardEnable = false;
  /**
   * 默认是否启用状态栏栏模式
   */
  public boolean barEnable = true;
  /**
   * 状态栏字体是否为深色
   */

  public boolean statusBarDarkFont = true;
  public boolean navigationBarDarkIcon = true;

  @ColorInt
  public int statusBarTintColor = Color.BLACK;
  @ColorInt
  public int navigationBarTintColor = Color.BLACK;

  public Map<View, Map<Integer, Integer>> viewMap = new HashMap<>();

  public boolean fitsKeyboard = false;
  public int titleBarHeight = 18;

  public boolean fitsStatusBar = true;

  public boolean fitsNavigationBar = true;

  public boolean navigationBarEnable = true;

  @Override
  public Object clone() {
    try {
      return super.clone();
    } catch (CloneNotSupportedException e) {
      return null;
    }
  }

}
