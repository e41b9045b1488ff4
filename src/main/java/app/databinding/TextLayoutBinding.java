package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Keeps only the root view; the four TextView arguments are not stored.
 */
public abstract class TextLayoutBinding extends ViewDataBinding {
    
    public TextLayoutBinding(final Object o, final View view, final int n, final TextView textView, final TextView textView2, final TextView textView3, final TextView textView4) {
        super(o, view, n);
    }
}
