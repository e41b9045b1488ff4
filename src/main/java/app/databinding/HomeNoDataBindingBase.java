/*
 * Abstract parent of HomeNoDataBinding that only forwards construction to ViewDataBinding;
 * HomeNoDataBinding keeps the root view itself.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding with no views or variables beyond the root.
 */
public abstract class HomeNoDataBindingBase extends ViewDataBinding {
    
    public HomeNoDataBindingBase(final Object bindingComponent, final View root, final int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
