/*
 * Moves the pager held by its PagerLinker to the fixed position this tab was built with.
 */
package app.ui.main;

import android.view.View;

public class PageTabClickListener implements View.OnClickListener {
    public final PagerLinker owner;
    public final int position;

    public PageTabClickListener(PagerLinker pagerLinker, int position) {
        this.owner = pagerLinker;
        this.position = position;
    }

    public void onClick(View view) {
        this.owner.viewPager.setCurrentItem(this.position);
    }

}
