/*
 * Abstract base that stores two of the page's views as final fields for HistoryPageBinding, which
 * maps them from slots 2 and 3.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;

public abstract class HistoryPageBindingBase extends ViewDataBinding {
    /**
     * The ImageView from slot 2, R.id.hr.
     */
    @NonNull
    public final ImageView backButton;
    /**
     * The EpoxyRecyclerView from slot 3, R.id.afk.
     */
    @NonNull
    public final EpoxyRecyclerView recyclerView;


    /**
     * Keeps the back button and recycler view; the title is accepted but not stored.
     */
    public HistoryPageBindingBase(Object bindingComponent, View root, int localFieldCount, ImageView backButton, EpoxyRecyclerView recyclerView, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.recyclerView = recyclerView;
    }
}
