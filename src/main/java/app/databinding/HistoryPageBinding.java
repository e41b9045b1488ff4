/*
 * Data binding for a page with a LinearLayout root, a TextView, an ImageView and an
 * EpoxyRecyclerView. The public constructor maps four views through viewIdMap. The private one
 * hands three of them to the base, keeps the root and schedules a first pass. No variable is
 * bound, so passes only clear dirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.gd.cin.dj.kbs.R;

public class HistoryPageBinding extends HistoryPageBindingBase {

    /**
     * Filled by the static block at the end of the class, which runs at class initialization,
     * before the first constructor reads it.
     */
    @Nullable
    public static final SparseIntArray viewIdMap;
    /**
     * Starts at 0, is raised to -1 during setup and lowered to 1 before the first request; later
     * changes happen under the lock on this.
     */
    public long dirtyFlags;
    @NonNull
    public final LinearLayout rootLayout;

    public HistoryPageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four bound views: the root at index 0 plus the three ids mapped in viewIdMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewIdMap));
    }

    private HistoryPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 2 (R.id.hr) is the image, 3 (R.id.afk) the recycler and 1 (R.id.ayv) the text,
        // which the base drops.
        super(bindingComponent, root, 0, (ImageView) bindings[2], (EpoxyRecyclerView) bindings[3], (TextView) bindings[1]);
        // -1 sets every flag bit dirty during setup.
        this.dirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's mapping tag now that rootLayout holds the root.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        synchronized (this) {
            // A single dirty bit, so requestRebind schedules one pass.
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
        // No variables exist; any id returns true.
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
        // No observed fields, so a field change never triggers a rebind.
        return false;
    }

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.ayv, 1);
        viewIdMap.put(R.id.hr, 2);
        // These indices must match the casts in the private constructor.
        viewIdMap.put(R.id.afk, 3);
    }
}
