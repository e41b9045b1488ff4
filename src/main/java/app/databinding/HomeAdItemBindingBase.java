/*
 * Abstract parent of HomeAdItemBinding that forwards construction to ViewDataBinding and keeps the
 * one FrameLayout it is given.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding that exposes only the container FrameLayout and declares no bindable variables.
 */
public abstract class HomeAdItemBindingBase extends ViewDataBinding {
    
    /**
     * Set once in the constructor; HomeAdItemBinding passes the root view here.
     */
    @NonNull
    public final FrameLayout container;
    
    public HomeAdItemBindingBase(final Object bindingComponent, final View root, final int localFieldCount, final FrameLayout container) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
    }
}
