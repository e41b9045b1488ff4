/*
 * Binds a layout whose root view is itself the TextView: the public constructor maps one slot, and
 * the private one stores that slot as textView and schedules a first pass. The dirty flag is the
 * only state. The constructor and invalidateAll set it, executeBindings clears it, and
 * hasPendingBindings reports it. No view is ever written, so each pass only ends the pending
 * state.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gd.cin.dj.kbs.dto.DjInfo;

/**
 * Binding for a single root TextView. It accepts DjInfo as variable 3 but keeps no reference to
 * it, so a binding pass only clears the pending flag.
 */
public class HomeTitleNullBinding extends HomeTitleNullBindingBase {

    @NonNull
    public final android.widget.TextView textView;
    /**
     * -1 marks every bit until the constructor narrows the flag to 0x2.
     */
    public long mDirtyFlags = -1L;

    public HomeTitleNullBinding(
            @Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Java requires this(...) to come first, so the slot array is built inline and handed to
        // the private constructor; with one slot and no id map, bindings[0] is the root.
        this(bindingComponent, root,
                androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }

    private HomeTitleNullBinding(
            @Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.textView = (android.widget.TextView) bindings[0];
        // Clears the tag mapBindings read from the view; setRootTag then records this binding on
        // the root so it can be found from the view.
        this.textView.setTag(null);
        setRootTag(root);
        synchronized (this) {
            // 0x2 is the only bit ever set. It keeps hasPendingBindings true until the first pass.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Reset under the same lock that hasPendingBindings reads, so a check from another
            // thread sees either the old flag or zero.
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
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 3 returns true; any other id returns false, telling the caller this layout has
        // no such variable.
        boolean variableSet = true;
        // The cast throws ClassCastException for a value that is not a DjInfo. A valid value is
        // discarded, sets no dirty bit and leaves textView unchanged.
        if (3 == variableId) {
            DjInfo info = (DjInfo) variable;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable is tracked and no change ever marks the
        // binding dirty.
        return false;
    }
}
