/*
 * Scales the alpha byte of a packed ARGB color; for example, 0x80FF0000 at factor 0.5 becomes
 * 0x40FF0000.
 */
package sdk.lib.ads.util.graphics;

public class Colors {
    /**
     * The color with its alpha scaled by factor (0..1).
     */
    public static int withAlpha(int color, float factor) {
        int alpha = Math.round((color >>> 24) * factor);
        return (alpha << 24) | (color & 0x00FFFFFF);
    }
}
