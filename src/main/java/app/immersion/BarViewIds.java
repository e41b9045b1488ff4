/*
 * Republishes two ResourceIds values under bar view names; the annotation only silences lint's
 * resource-type check.
 */
package app.immersion;

/**
 * Bar对应View的Id
 */
@SuppressWarnings("ResourceType")
public class BarViewIds {
  public static final int statusBarViewId = ResourceIds.immersion_status_bar_view;
  public static final int navigationBarViewId = ResourceIds.immersion_navigation_bar_view;
}
