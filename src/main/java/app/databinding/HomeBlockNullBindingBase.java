/*
 * Forwards the component, root and local field count to ViewDataBinding; HomeBlockNullBinding
 * passes 0 as the count.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Bare ViewDataBinding base with no views or variables of its own.
 */
public abstract class HomeBlockNullBindingBase extends ViewDataBinding {
    public HomeBlockNullBindingBase(Object component, View contentView, int localFieldCount) {
        super(component, contentView, localFieldCount);
    }
}
