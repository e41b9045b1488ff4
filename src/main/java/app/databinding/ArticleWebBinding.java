/*
 * Binds a layout holding a web view, an image, a text view and two layouts to the fields of
 * DetailBindingBase, and evaluates no expressions. The constructor maps the inflated views into a
 * five-slot array, hands them to the base, then marks the binding dirty so one rebind is
 * scheduled. That rebind only clears the flag, and setVariable stores nothing.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.gd.cin.dj.kbs.R;

public class ArticleWebBinding extends DetailBindingBase {
    
    /**
     * Slots 1 to 4 are looked up by view id; slot 0, which the constructor also reads, has no
     * entry here.
     */
    @Nullable
    public static final SparseIntArray viewIdMap;
    public long dirtyFlags;
    
    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.aat, 1);
        viewIdMap.put(R.id.h9, 2);
        viewIdMap.put(R.id.azt, 3);
        viewIdMap.put(R.id.b0r, 4);
    }
    
    public ArticleWebBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // An array size of 5 covers slots 0 to 4, all of which the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, ArticleWebBinding.viewIdMap));
    }
    
    private ArticleWebBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Slots are cast in the order the base constructor takes its views, not in slot order, so
        // a changed view type in the layout fails here with ClassCastException.
        super(bindingComponent, root, 0, (ImageView)bindings[2], (RelativeLayout)bindings[1], (LinearLayout)bindings[0], (TextView)bindings[3], (WebView)bindings[4]);
        // -1 sets every bit until invalidateAll narrows the flags to 1 below.
        this.dirtyFlags = -1L;
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }
    
    @Override
    public void executeBindings() {
        synchronized (this) {
            // With nothing to evaluate, a pass only clears the flag, so hasPendingBindings turns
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
        return true;
    }
}
