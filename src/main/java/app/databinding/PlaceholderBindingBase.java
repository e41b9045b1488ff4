/*
 * Hands the binding component, root and observable-field count to ViewDataBinding and adds nothing
 * else; PlaceholderBinding builds on it.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base with no view fields; subclasses keep their own root reference.
 */
public abstract class PlaceholderBindingBase extends ViewDataBinding {
    public PlaceholderBindingBase(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
