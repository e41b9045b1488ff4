/*
 * Holds a colour resource id for use as a theme constant.
 */
package app.ads.model;

import com.gd.cin.dj.kbs.R;

public final class ThemeIds {

    /**
     * Resource id
     */
    public static final int transparent = R.color.transparent;
}
