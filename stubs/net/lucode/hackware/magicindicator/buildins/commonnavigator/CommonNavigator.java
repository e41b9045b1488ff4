package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

/**
 * Stand-in for MagicIndicator's navigator: a scrolling row of the adapter's title views, the selected one marked.
 */
public class CommonNavigator extends HorizontalScrollView {
    /**
     * Titles sit straight in this scroll view; the library's CommonNavigator is a FrameLayout
     * wrapping one, plus an indicator.
     */
    private final LinearLayout titles;

    public CommonNavigator(Context context) {
        super(context);
        titles = new LinearLayout(context);
        addView(titles);
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        titles.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.addView(adapter.getTitleView(getContext(), i));
        }
        onPageSelected(0);
    }

    public void onPageSelected(int position) {
        for (int i = 0; i < titles.getChildCount(); i++) {
            View title = titles.getChildAt(i);
            title.setSelected(i == position);
        }
    }
}
