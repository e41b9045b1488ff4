/*
 * Data binding for a layout whose only bound view is a ConstraintLayout root. The public
 * constructor maps it, and the private one stores and untags it, registers the root and calls
 * invalidateAll. No variables or fields are bound, so every pass just clears dirtyFlags.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class HomeBlockNullBinding extends HomeBlockNullBindingBase {
    /**
     * Slot 0 of the mapped views, set once in the private constructor.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    // bit flags of pending bindings
    public long dirtyFlags = -1L;

    /**
     * Sets the one flag bit and schedules a pass, so hasPendingBindings stays true until
     * executeBindings clears it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 1L;
        }
        requestRebind();
    }

    public HomeBlockNullBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot and no viewIdMap, so only the root at slot 0 is mapped.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }

    private HomeBlockNullBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called last so the first pass sees rootLayout assigned and the root tag set.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                    return true;
            }
        }
        return false;
    }

        @Override
        public boolean setVariable(int variableId, @Nullable Object variable) {
                // Any id is accepted, and its value is discarded.
                return true;
        }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields were passed to the base, so there is nothing observed to react to.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass; no view is changed.
            this.dirtyFlags = 0;
        }
    }
}
