/*
 * Binds one String title into titleView. setVariable stores the title, sets bit 0x1 and requests a
 * rebind. executeBindings then sets the text when that bit or the full-invalidate bit 0x2 is
 * pending.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TitleTextBinding extends TitleBaseBinding {

    public long mDirtyFlags = -1L;

    public TitleTextBinding(
            @Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        // mapBindings with one slot returns the title TextView at index 0, which the base class
        // keeps as titleView.
        super(bindingComponent, root, 0,
                (android.widget.TextView) androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]
        );
        this.titleView.setTag(null);
        setRootTag(root);
        // Invalidate all
        synchronized (this) {
            // Marks a full invalidate so the first pass binds the text even if no title has been
            // set yet.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = this.title;

        // 0x3 covers both bits, so either a new title or a full invalidate sets the text.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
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
        boolean variableSet = true;
        // Id 4 is the only variable; other ids change nothing and return false.
        if (4 == variableId) {
            this.title = (java.lang.String) variable;
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(4);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
