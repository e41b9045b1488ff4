/*
 * Final, empty class; AdRecord keeps one in its ads field.
 */
package ads.info.placement;

public final class AdPlacement {
}
