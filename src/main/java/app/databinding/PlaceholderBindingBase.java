package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base with no view fields; subclasses keep their own root reference.
 */
public abstract class PlaceholderBindingBase extends ViewDataBinding {
    public PlaceholderBindingBase(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
