/*
 * Data binding for a layout whose only bound view is a ConstraintLayout root. Construction maps
 * that view, clears its tag, attaches the binding to the root and schedules one pass. Nothing is
 * bound, so executeBindings and invalidateAll only move mDirtyFlags between 0 and 1.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

public class GuideBinding extends GuideBindingBase {

    /**
     * Read and changed under the lock on this after setup; any non-zero value makes
     * hasPendingBindings true.
     */
    public long mDirtyFlags;
    @NonNull
    public final ConstraintLayout rootLayout;

    public GuideBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One bound view, the root at index 0; no include or id map is passed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private GuideBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // -1 sets every flag bit dirty while fields are assigned.
        this.mDirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the mapping tag once rootLayout holds the root.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        synchronized (this) {
            // Drops to a single dirty bit, so requestRebind schedules one pass.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * No variables are declared; every id is accepted and ignored.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Binding only clears the flag; no view is changed.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields there is nothing observed to rebind on.
        return false;
    }
}
