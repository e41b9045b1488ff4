package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class HeaderBindingBase extends ViewDataBinding {

    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final LinearLayout nav;

    /**
     * The first TextView becomes the title and the last the subtitle; the LinearLayout is the
     * row the welcome screen listens on (nav).
     */
    public HeaderBindingBase(Object obj, View view, int i, TextView textView, ImageView imageView, LinearLayout linearLayout, TextView textView2) {
        super(obj, view, i);
        this.titleView = textView;
        this.nav = linearLayout;
        this.iconView = imageView;
        this.subtitleView = textView2;
    }
}
