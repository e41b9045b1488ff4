package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding with no views or variables beyond the root.
 */
public abstract class EmptyBaseBinding extends ViewDataBinding {
    
    public EmptyBaseBinding(final Object o, final View view, final int n) {
        super(o, view, n);
    }
}
