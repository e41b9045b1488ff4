/*
 * Supplies tab views for a magic-indicator navigator from a list of page labels, one tab per
 * element. Tapping a tab moves the given ViewPager2 to its page. The play activity argument is not
 * kept.
 */
package app.ui.main;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.gd.cin.dj.kbs.PlayActivity;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

import java.util.List;

public class PagerLinker extends CommonNavigatorAdapter {
    public final List pagingList;
    public final ViewPager2 viewPager;

    public PagerLinker(PlayActivity playActivity, List list, ViewPager2 viewPager) {
        this.pagingList = list;
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        // A null list yields a count of zero, so the navigator builds no tabs.
        return pagingList == null ? 0 : pagingList.size();
    }

    /** A tab with the page's episode range; a tap moves the pager to that page. */
    @Override
    public View getTitleView(Context context, int index) {
        TextView title = new TextView(context);
        title.setPadding(24, 12, 24, 12);
        title.setText(String.valueOf(pagingList.get(index)));
        title.setOnClickListener(new PageTabClickListener(this, index));
        return title;
    }
}
