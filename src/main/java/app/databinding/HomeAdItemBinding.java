/*
 * Builds the binding in a single constructor. It maps one view, passes it to the base as
 * container, clears its tag, registers the root and requests a first pass. With no variables and
 * no observed fields, later passes come only from invalidateAll.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding whose only view is the root FrameLayout, exposed as container. It has no variables, so a
 * binding pass just clears the pending bit.
 */
public class HomeAdItemBinding extends HomeAdItemBindingBase {

    /**
     * The initializer runs after the base constructor returns, so -1 lasts only until the
     * constructor body sets 1.
     */
    public long mDirtyFlags = -1L;

    public HomeAdItemBinding(
            @Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        // A single slot is mapped, and slot 0 is the root itself.
        super(bindingComponent, root, 0,
                (android.widget.FrameLayout) androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]
        );
        this.container.setTag(null);
        setRootTag(root);
        // Invalidate all
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules the first pass, which executeBindings completes by clearing the bit.
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is accepted and its value ignored.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, so this never asks for a rebind.
        return false;
    }
}
