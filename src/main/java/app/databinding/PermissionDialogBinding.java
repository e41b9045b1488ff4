/*
 * Binds the permission dialog layout: the public constructor collects the root and four TextViews
 * through viewIdMap, and the private one hands the texts to the base and keeps the root. One dirty
 * flag is the only state: invalidateAll sets it and schedules a pass, executeBindings clears it,
 * and hasPendingBindings reports whether it is set. setVariable and onFieldChange accept nothing,
 * so only invalidateAll makes work pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gd.cin.dj.kbs.R;

public class PermissionDialogBinding extends PermissionDialogBindingBase {

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Built once when the class is initialized and shared by every instance.
     */
    @Nullable
    public static final SparseIntArray viewIdMap;
    static {
        viewIdMap = new SparseIntArray();
        // Values are binding slots: slot 0 is the root, slots 1 to 4 are these four views.
        viewIdMap.put(R.id.ay7, 1);
        viewIdMap.put(R.id.ay8, 2);
        viewIdMap.put(R.id.ay2, 3);
        viewIdMap.put(R.id.ay4, 4);
    }
    // bit flags of pending bindings
    public long dirtyFlags = -1L;


    public PermissionDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four ids in viewIdMap.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIdMap));
    }

    /**
     * By the base's parameter order, cancelText is R.id.ay2, okText R.id.ay4, titleText R.id.ay7
     * and messageText R.id.ay8; a view of another type at any of these ids throws
     * ClassCastException.
     */
    private PermissionDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: slots 3, 4, 1, 2.
        super(bindingComponent, root, 0, (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[1],
                (TextView) bindings[2]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called last, so the first pass is scheduled only after rootLayout is assigned; it
        // replaces the -1 from the field initializer with 1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0 is ever used.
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
        // Accepts any id and stores nothing, so no variable can fail to set or trigger a rebind.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public void executeBindings() {
        // Clears the flags only; no view is written here.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
