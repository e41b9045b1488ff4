/*
 * Holds the moreText view and the bindable HomeTitleDto and HomeViewModel variables for a subclass
 * to bind. The constructor forwards the root and local field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class HomeTitleBindingBase extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView moreText;

    @Bindable
    public com.gd.cin.dj.kbs.dto.HomeTitleDto mHomeTitle;
    @Bindable
    public com.gd.cin.dj.kbs.viewmodel.HomeViewModel mViewModel;

    public HomeTitleBindingBase(Object bindingComponent, View root, int localFieldCount,
            android.widget.TextView idText, android.widget.TextView moreText) {
        super(bindingComponent, root, localFieldCount);
        this.moreText = moreText;
    }
}
