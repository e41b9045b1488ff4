/*
 * Binds the play layout. viewIdMap maps three view ids to slots 1 to 3, the public constructor
 * gathers them with the root, and the private one passes the frame, container and title to
 * PlayBindingBase and keeps the root. A single dirty bit is the shared state: the constructor and
 * invalidateAll set it and schedule a pass, executeBindings clears it, and hasPendingBindings
 * reads it, all under the instance lock. No variables or observable fields exist, so nothing else
 * makes work pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.gd.cin.dj.kbs.R;

public class PlayBinding extends PlayBindingBase {

    /**
     * Filled by the static block at the bottom; static initializers run when the class is
     * initialized, before any constructor, so the block's position does not matter.
     */
    @Nullable
    public static final SparseIntArray viewIdMap;
    public long mDirtyFlags;
    @NonNull
    public final ConstraintLayout rootLayout;

    public PlayBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four bound views: the root at index 0 plus the three ids mapped in viewIdMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewIdMap));
    }

    private PlayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 1 (R.id.fp) is the frame, 2 (R.id.abb) the container and 3 (R.id.azj) the title
        // text. Changing the map breaks these casts.
        super(bindingComponent, root, 0, (FrameLayout) bindings[1], (LinearLayout) bindings[2], (TextView) bindings[3]);
        // -1 sets every flag bit dirty while fields are assigned.
        this.mDirtyFlags = -1L;
        // Slot 0 is always the root; its tag is cleared, and setRootTag records this binding on
        // it.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        synchronized (this) {
            // A single dirty bit, so requestRebind schedules one pass.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist; any id returns true.
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Binding only clears the flag; no view is updated.
            this.mDirtyFlags = 0;
        }
    }

    /**
     * Overrides ViewDataBinding.invalidateAll without the annotation; it resets the flag to the
     * same single bit and asks for another pass.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: with a local field count of 0, no observable is registered.
        return false;
    }

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.fp, 1);
        viewIdMap.put(R.id.abb, 2);
        viewIdMap.put(R.id.azj, 3);
    }
}
