/*
 * Holds color resource ids, not ARGB values; each must be resolved, for example with
 * ContextCompat.getColor, before it is used as a color.
 */
package app.res.ids;

public final class ColorIds {

  public static final int white = 2131034886;
  public static final int black = 2131034148;

  public static final int gold_blue = 2131034220;
  public static final int gold_transparent = 2131034223;

  public static final int base_toast_bg = 2131034146;
  public static final int base_toast_color = 2131034147;

  public static final int gold_circular_bg = 2131034221;
  public static final int gold_circular_progColor = 2131034222;

}
