package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Bare ViewDataBinding base with no views or variables of its own.
 */
public abstract class BaseBinding extends ViewDataBinding {
    public BaseBinding(Object component, View contentView, int localFieldCount) {
        super(component, contentView, localFieldCount);
    }
}
