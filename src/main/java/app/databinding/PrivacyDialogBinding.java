/*
 * Binds the privacy dialog layout: viewIdMap assigns six view ids to slots 1 to 6, the public
 * constructor gathers them with the root, and the private one passes six TextViews to
 * PrivacyDialogBindingBase and keeps the root. The only state is a dirty flag that invalidateAll
 * sets before scheduling a pass, executeBindings clears and hasPendingBindings reads, all under
 * the instance lock. setVariable ignores every variable, so only invalidateAll makes work pending.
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

public class PrivacyDialogBinding extends PrivacyDialogBindingBase {

    @NonNull
    public final ConstraintLayout rootLayout;

    @Nullable
    public static final SparseIntArray viewIdMap;
    static {
        viewIdMap = new SparseIntArray();
        // Slot numbers for mapBindings; slot 0 is the root layout.
        viewIdMap.put(R.id.azh, 1);
        viewIdMap.put(R.id.ay8, 2);
        viewIdMap.put(R.id.ay9, 3);
        viewIdMap.put(R.id.az5, 4);
        viewIdMap.put(R.id.ay2, 5);
        viewIdMap.put(R.id.ay4, 6);
    }
    // bit flags of pending bindings
    public long dirtyFlags = -1L;


    public PrivacyDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus the six ids in viewIdMap.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIdMap));
    }

    /**
     * The other three go to introText (slot 2, R.id.ay8), noteText (slot 3, R.id.ay9) and
     * titleText (slot 1, R.id.azh); every one of the six must be a TextView or the cast throws.
     */
    private PrivacyDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // By PrivacyDialogBindingBase's parameter order, disagreeText is slot 5 (R.id.ay2), agreeText slot 6
        // (R.id.ay4) and contentText slot 4 (R.id.az5).
        super(bindingComponent, root, 0, (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[2],
                (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called after rootLayout is set; it replaces the -1 from the field initializer with a
        // single bit and schedules the first pass.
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
        // Accepts every id and stores nothing, so no variable ever schedules a rebind.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
