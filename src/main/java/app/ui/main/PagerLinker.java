package app.ui.main;

import androidx.viewpager2.widget.ViewPager2;

import com.gd.cin.dj.kbs.PlayActivity;

import OooO.OooO00o.OooO00o.OooO00o.OooO0oo.OooO00o.OooO00o.OooO00o;

import java.util.List;

public class PagerLinker extends OooO00o {
    public final List pagingList;
    public final ViewPager2 viewPager;

    /**
     * The activity is not kept; only the list and the pager are stored.
     */
    public PagerLinker(PlayActivity playActivity, List list, ViewPager2 viewPager) {
        this.pagingList = list;
        this.viewPager = viewPager;
    }
}
