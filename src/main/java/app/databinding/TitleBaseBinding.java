/*
 * Abstract base for layouts with one title TextView and a bindable title string. Subclasses supply
 * the view and localFieldCount, and this class never writes title into the view.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class TitleBaseBinding extends ViewDataBinding {
    
    @NonNull
    public final TextView titleView;
    @Bindable
    public String title;
    
    public TitleBaseBinding(final Object bindingComponent, final View root, final int localFieldCount, final TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
    }
}
