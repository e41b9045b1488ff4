/*
 * Only the first three arguments reach ViewDataBinding; a subclass that wants the four texts has
 * to reach them through the root view.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Keeps only the root view; the title, message, cancel and OK texts are not stored.
 */
public abstract class PermissionDialogBindingBase extends ViewDataBinding {
    
    public PermissionDialogBindingBase(final Object bindingComponent, final View root, final int localFieldCount, final TextView cancelText, final TextView okText, final TextView titleText, final TextView messageText) {
        super(bindingComponent, root, localFieldCount);
    }
}
