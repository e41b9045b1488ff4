/*
 * Forwards a view click to a Callback along with the position fixed at construction, so one
 * callback can serve many list items and tell them apart.
 */
package app.ui.click;

import android.view.View;

public final class PositionClickListener implements android.view.View.OnClickListener {
    public final Callback callback;
    public final int position;

    public PositionClickListener(Callback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        callback.onItemClick(position, v);
    }

    public interface Callback {
        void onItemClick(int position, View v);
    }
}
