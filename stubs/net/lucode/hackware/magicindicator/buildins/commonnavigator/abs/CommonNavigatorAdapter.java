package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for MagicIndicator's navigator adapter: the number of tabs and the view of each.
 */
public abstract class CommonNavigatorAdapter {
    public abstract int getCount();

    /**
     * The library's adapter also declares getIndicator.
     */
    public abstract View getTitleView(Context context, int index);
}
