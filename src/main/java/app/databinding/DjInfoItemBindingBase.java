/*
 * Holds the cover image and title views plus the bindable info and viewModel variables that a
 * subclass reads when it binds. The constructor forwards the root and local field count to
 * ViewDataBinding and keeps both views.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class DjInfoItemBindingBase extends ViewDataBinding {
    @NonNull
    public final com.makeramen.roundedimageview.RoundedImageView coverImage;

    @Bindable
    public com.gd.cin.dj.kbs.dto.DjInfo mInfo;
    @Bindable
    public com.gd.cin.dj.kbs.viewmodel.HomeViewModel mViewModel;
    @NonNull
    public final android.widget.TextView titleText;

    public DjInfoItemBindingBase(Object bindingComponent, View root, int localFieldCount,
            com.makeramen.roundedimageview.RoundedImageView coverImage, android.widget.TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.coverImage = coverImage;
        this.titleText = titleText;
    }
}
