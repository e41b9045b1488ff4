/*
 * Holds typed references to the views of a pull-to-refresh list screen, so code can reach the
 * swipe-refresh container, the Epoxy recycler view, the empty-state text and a panel layout
 * without looking each one up by id.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;

public abstract class ListRefreshBinding extends ViewDataBinding {
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final EpoxyRecyclerView recyclerView;
    @NonNull
    public final LinearLayout coinPanelLayout;

    /**
     * Arguments arrive in a different order from the field declarations, so callers must pass the
     * views by position exactly as this signature lists them.
     */
    public ListRefreshBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout coinPanelLayout, SwipeRefreshLayout refreshLayout, TextView emptyText, EpoxyRecyclerView recyclerView, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.coinPanelLayout = coinPanelLayout;
        this.refreshLayout = refreshLayout;
        this.emptyText = emptyText;
        this.recyclerView = recyclerView;
    }
}
