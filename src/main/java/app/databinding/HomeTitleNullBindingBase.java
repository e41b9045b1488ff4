/*
 * Passes the binding component, root and observable-field count straight to ViewDataBinding;
 * HomeTitleNullBinding builds on it.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Bare ViewDataBinding base with no views or variables of its own.
 */
public abstract class HomeTitleNullBindingBase extends ViewDataBinding {

    public HomeTitleNullBindingBase(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
