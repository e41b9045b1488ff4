package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemLayoutBindingBase extends ViewDataBinding {

    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView titleText;


    /**
     * Keeps the container and title; the FrameLayout argument is accepted but not stored.
     */
    public ItemLayoutBindingBase(Object obj, View view, int i, FrameLayout frameLayout, LinearLayout linearLayout, TextView textView) {
        super(obj, view, i);
        this.container = linearLayout;
        this.titleText = textView;
    }
}
