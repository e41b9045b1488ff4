/*
 * Abstract ViewDataBinding parent of DrawFeedBinding. Its constructor forwards the component, root
 * and local field count, and it receives the FrameLayout from slot 1.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class DrawFeedBindingBase extends ViewDataBinding {
    /**
     * Keeps no child view fields; only the binding root is reachable.
     */
    public DrawFeedBindingBase(Object bindingComponent, View root, int localFieldCount, FrameLayout container) {
        super(bindingComponent, root, localFieldCount);
    }
}
