/*
 * Binds the welcome layout: the public constructor maps the root and four ids into a five-slot
 * array, and the private one passes the four views to WelcomeBindingBase and keeps the root. A
 * dirty flag, read and written under the instance lock, is the only state: invalidateAll sets it
 * and schedules a pass, and executeBindings clears it. With no variables or observable fields,
 * invalidateAll is the only source of pending work.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.gd.cin.dj.kbs.R;

/**
 * Binding with no variables. Slot 0 is the root ConstraintLayout, and slots 1 to 4 are the views
 * that viewIdMap looks up by id.
 */
public class WelcomeBinding extends WelcomeBindingBase {
    
    @NonNull
    public final ConstraintLayout constraintLayout;
    /**
     * Keys are view ids and values are slot numbers; one map is shared by all instances.
     */
    @Nullable
    public static final SparseIntArray viewIdMap;
    public long dirtyFlags;
    
    static {
        // Slots 1 to 4 match the casts in the private constructor. Adding an id here means raising
        // the count of 5 passed to mapBindings.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.i0, 1);
        viewIdMap.put(R.id.abd, 2);
        viewIdMap.put(R.id.i9, 3);
        viewIdMap.put(R.id.ay7, 4);
    }
    
    public WelcomeBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, WelcomeBinding.viewIdMap));
    }
    
    private WelcomeBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // By WelcomeBindingBase's parameter order, titleView is slot 1 (R.id.i0), iconView slot 3
        // (R.id.i9), nav slot 2 (R.id.abd) and subtitleView slot 4 (R.id.ay7); a view of the wrong
        // type at any of these ids throws ClassCastException.
        super(bindingComponent, root, 0, (TextView)bindings[1], (ImageView)bindings[3], (LinearLayout)bindings[2], (TextView)bindings[4]);
        // All bits set until invalidateAll below narrows the flags to 1.
        this.dirtyFlags = -1L;
        this.constraintLayout = (ConstraintLayout)bindings[0];
        // Clears the tag mapBindings read; setRootTag then records this binding on the root view.
        this.constraintLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }
    
    @Override
    public void executeBindings() {
        // There are no expressions to evaluate, so a rebind only clears the pending flag.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since the local field count is 0 and nothing is observed.
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and stores nothing.
        return true;
    }
}
