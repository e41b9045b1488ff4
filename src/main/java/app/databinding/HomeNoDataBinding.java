/*
 * Maps the one root view, stores it as textView, clears its tag, registers the root and schedules
 * a first pass. After that only invalidateAll raises the flag again, because setVariable and
 * onFieldChange never touch it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding for a layout that is just one TextView at the root. No data is bound, so a pass only
 * clears the pending flag.
 */
public class HomeNoDataBinding extends HomeNoDataBindingBase {

    /**
     * The root itself, taken from slot 0; this class never sets its text.
     */
    @NonNull
    public final android.widget.TextView textView;
    /**
     * The -1 initializer lasts only from the end of the base constructor to the flag set in the
     * constructor body; after that, reads and writes happen under the lock on this.
     */
    public long mDirtyFlags = -1L;

    public HomeNoDataBinding(
            @Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        // One slot and no id map, so only the root is mapped.
        this(bindingComponent, root,
                androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }

    private HomeNoDataBinding(
            @Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.textView = (android.widget.TextView) bindings[0];
        this.textView.setTag(null);
        setRootTag(root);
        synchronized (this) {
            // 0x1 is the only bit ever set. It makes hasPendingBindings report true until the
            // first pass has run.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        // There is nothing to copy into the view; clearing the flag marks the binding as up to
        // date.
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
            // Overwrites rather than ORs the flag, which comes to the same thing here because 0x1
            // is the only bit.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id is reported as set and the value is discarded.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never schedule a pass.
        return false;
    }
}
