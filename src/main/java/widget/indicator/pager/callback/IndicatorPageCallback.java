/*
 * Forwards ViewPager2's scroll, selection and scroll-state callbacks, with their arguments
 * unchanged, to a MagicIndicator. The tab strip then follows the same positions and offsets the
 * pager reports, and it never needs a reference to the pager itself.
 */
package widget.indicator.pager.callback;

import androidx.viewpager2.widget.ViewPager2;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Keeps the episode picker's tab strip in step with its pager.
 */
public class IndicatorPageCallback extends ViewPager2.OnPageChangeCallback {
    public final MagicIndicator indicator;

    public IndicatorPageCallback(MagicIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        indicator.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        indicator.onPageScrollStateChanged(state);
    }
}
