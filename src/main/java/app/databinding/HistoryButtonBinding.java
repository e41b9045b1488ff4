/*
 * Binds a HomeViewModel to a clickable ConstraintLayout so that tapping the root calls the model's
 * toHistoryPage. The constructor maps the single root view and builds a PositionClickListener that
 * reports back to onItemClick. It then schedules a full rebind, and executeBindings attaches the
 * listener only when the full-rebind bit 0x2 is set. setVariable stores the model and sets bit
 * 0x1, which executeBindings does not act on, because the click handler reads the model field at
 * tap time. dirtyFlags is guarded by synchronized(this).
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.click.PositionClickListener;
import app.util.device.BindingAdapters;

import com.gd.cin.dj.kbs.viewmodel.HomeViewModel;

public class HistoryButtonBinding extends HistoryButtonBindingBase implements PositionClickListener.Callback {
    @NonNull
    public final ConstraintLayout rootLayout;

    @Nullable
    public final android.view.View.OnClickListener clickListener;
    // bit flags of pending bindings: 0x1 view model changed, 0x2 full rebind
    public long dirtyFlags = -1L;

    public HistoryButtonBinding(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // One slot is mapped, so bindings[0] is the root view itself.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }

    private HistoryButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The listener is built before invalidateAll, so the first binding pass has a non-null
        // listener to attach; 1 is the sourceId handed to onItemClick.
        this.clickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 rather than OR-ing drops a pending 0x1, which is harmless because the
            // full rebind covers it.
            dirtyFlags = 2L;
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
        boolean variableSet = true;
        // 7 is the binding id of the HomeViewModel variable
        if (7 == variableId) {
            this.viewModel = (HomeViewModel) variable;
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            notifyPropertyChanged(7);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Flags are read and cleared under the same lock, so a bit set by another thread after
            // this point waits for the next pass instead of being lost.
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            BindingAdapters.setOnClick(this.rootLayout, this.clickListener);
        }
    }

    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // The field is copied to a local so the null check and the call see the same model; with
        // no model bound, a tap does nothing.
        HomeViewModel model = viewModel;
        if (model != null) {
            model.toHistoryPage();
        }
    }
}
