/*
 * Data binding for a layout with a linear root, a frame container and a bottom navigation bar,
 * with no variables to bind. The public constructor collects the three views through viewIdMap and
 * passes the bar and container to the base class. It then marks the binding dirty and requests a
 * rebind. executeBindings only clears that mark, so dirtyFlags just records whether a rebind is
 * pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.gd.cin.dj.kbs.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class BottomNavBinding extends BottomNavBindingBase {

    @Nullable
    public static final SparseIntArray viewIdMap;
    public long dirtyFlags;
    @NonNull
    public final LinearLayout rootLayout;

    public BottomNavBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three bound views: the root at index 0 and the two ids that viewIdMap maps to 1 and
        // 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, viewIdMap));
    }

    private BottomNavBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is the view that viewIdMap maps to index 2, cast to the navigation bar; slot 1 is
        // the frame container.
        super(bindingComponent, root, 0, (BottomNavigationView) bindings[2], (FrameLayout) bindings[1]);
        this.dirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        synchronized (this) {
            // Flag 1 marks a full rebind as pending, so hasPendingBindings reports true until
            // executeBindings runs.
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports every variable id as accepted and stores nothing.
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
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
        return false;
    }

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.fp, 1);
        viewIdMap.put(R.id.c8, 2);
    }
}
