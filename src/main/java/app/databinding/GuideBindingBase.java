/*
 * Abstract parent of GuideBinding that declares no views or variables; GuideBinding passes 0 as
 * the local field count.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class GuideBindingBase extends ViewDataBinding {
    /**
     * Passes the binding component, root view and int straight to ViewDataBinding.
     */
    public GuideBindingBase(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
