/*
 * Binds a tab layout whose MagicIndicator, text view and ViewPager2 live in TabPagerBinding, while
 * the LinearLayout in slot 0 is kept here as tabContainer. The binding evaluates no expressions.
 * The constructor maps four views, passes three of them to the base and schedules one rebind,
 * which only clears the dirty flag. setVariable stores nothing.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;

import com.gd.cin.dj.kbs.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class IndicatorBinding extends TabPagerBinding {
    
    @NonNull
    public final LinearLayout tabContainer;
    /**
     * Slots 1 to 3 are found by view id; slot 0, read as the LinearLayout, has no entry here.
     */
    @Nullable
    public static final SparseIntArray viewIdMap;
    public long dirtyFlags;
    
    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.ayg, 1);
        viewIdMap.put(R.id.abi, 2);
        viewIdMap.put(R.id.b0k, 3);
    }
    
    public IndicatorBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // A size of 4 covers slots 0 to 3, all of which the constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, IndicatorBinding.viewIdMap));
    }
    
    private IndicatorBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Views are passed in indicator, text, pager order, which is not slot order, and a
        // mismatched view type fails here with ClassCastException.
        super(bindingComponent, root, 0, (MagicIndicator)bindings[2], (TextView)bindings[1], (ViewPager2)bindings[3]);
        // -1 marks everything dirty until invalidateAll narrows the flags to 1.
        this.dirtyFlags = -1L;
        this.tabContainer = (LinearLayout)bindings[0];
        this.tabContainer.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }
    
    @Override
    public void executeBindings() {
        synchronized (this) {
            // With nothing to evaluate, a pass just clears the flag, so hasPendingBindings turns
            // false.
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
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id but keeps nothing, so every variable appears accepted.
        return true;
    }
}
