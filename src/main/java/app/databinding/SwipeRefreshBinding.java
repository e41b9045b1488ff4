/*
 * Binds a swipe-to-refresh list layout to ListRefreshBinding. Slot 0 holds the LinearLayout root.
 * Slots 1 to 5, found by resource id, are handed to the base class as a LinearLayout, a
 * SwipeRefreshLayout, two TextViews and an EpoxyRecyclerView. There are no variables, so
 * setVariable accepts any id and executeBindings only resets the flag that invalidateAll sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.gd.cin.dj.kbs.R;

public class SwipeRefreshBinding extends ListRefreshBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @Nullable
    public static final SparseIntArray viewIdMap;
    static {
        viewIdMap = new SparseIntArray();
        // Slots 1 to 5; slot 0 is the root LinearLayout, kept as rootLayout.
        viewIdMap.put(R.id.ayv, 1);
        viewIdMap.put(R.id.aba, 2);
        viewIdMap.put(R.id.aew, 3);
        viewIdMap.put(R.id.afk, 4);
        viewIdMap.put(R.id.aff, 5);
    }
    // bit flags of pending bindings
    public long dirtyFlags = -1L;


    public SwipeRefreshBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots are mapped, 0 to 5, matching the largest index in viewIdMap.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewIdMap));
    }

    private SwipeRefreshBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes the slots in the order 2, 3, 5, 4, 1, not in slot order, so
        // each cast must match the view placed in that slot.
        super(bindingComponent, root, 0, (LinearLayout) bindings[2], (SwipeRefreshLayout) bindings[3],
                (TextView) bindings[5], (EpoxyRecyclerView) bindings[4], (TextView) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single bit 1 marks a pending full rebind.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Nothing is stored, yet every id is reported as set.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public void executeBindings() {
        synchronized(this) {
            // Resetting the flag is all a pass does, since no view here takes bound values.
            this.dirtyFlags = 0;
        }
    }
}
