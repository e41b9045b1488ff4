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
    
    public TitleBaseBinding(final Object o, final View view, final int n, final TextView titleView) {
        super(o, view, n);
        this.titleView = titleView;
    }
}
