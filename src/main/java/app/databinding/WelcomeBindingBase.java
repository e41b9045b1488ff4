/*
 * Base for the welcome binding. It forwards the component, root and field count to ViewDataBinding
 * and keeps all four views it is given as public finals. Fields are assigned by name, so their
 * declaration order can differ from the parameter order without effect; only the parameter order
 * must match the caller's casts.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class WelcomeBindingBase extends ViewDataBinding {

    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final LinearLayout nav;

    /**
     * The row the welcome screen listens on is nav.
     */
    public WelcomeBindingBase(Object bindingComponent, View root, int localFieldCount, TextView titleView, ImageView iconView, LinearLayout nav, TextView subtitleView) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.nav = nav;
        this.iconView = iconView;
        this.subtitleView = subtitleView;
    }
}
