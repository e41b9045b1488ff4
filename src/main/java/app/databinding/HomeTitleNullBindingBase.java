package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Bare ViewDataBinding base with no views or variables of its own.
 */
public abstract class HomeTitleNullBindingBase extends ViewDataBinding {

    public HomeTitleNullBindingBase(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
