/*
 * Data binding for a layout with a LinearLayout root and one FrameLayout. The public constructor
 * maps two views, and the private one casts them and schedules a first pass. There are no
 * variables or observed fields, so a pass only clears dirtyFlags, and only invalidateAll asks for
 * another pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gd.cin.dj.kbs.R;

public class DrawFeedBinding extends DrawFeedBindingBase {

    @NonNull
    public final LinearLayout rootLayout;

    @Nullable
    public static final SparseIntArray viewIdMap;
    static {
        viewIdMap = new SparseIntArray();
        // R.id.fp lands in slot 1, passed to DrawFeedBindingBase as a FrameLayout.
        viewIdMap.put(R.id.fp, 1);
    }
    // bit flags of pending bindings
    public long dirtyFlags = -1L;


    public DrawFeedBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root LinearLayout at 0 and the frame at 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, viewIdMap));
    }

    private DrawFeedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (FrameLayout) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Drops the view's layout tag now that rootLayout holds the view.
        this.rootLayout.setTag(null);
        // Lets the binding be found from its root view.
        setRootTag(root);
        // Called last so the first pass sees rootLayout assigned and the root tag set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Any id returns true, and the value is discarded.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields were passed to the base, so nothing observed can trigger a rebind.
        return false;
    }


    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
