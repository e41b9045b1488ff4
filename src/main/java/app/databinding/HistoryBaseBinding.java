/*
 * Abstract base for history item bindings, holding the bindable HistoryViewModel and DjInfo along
 * with the cover image, title and total text views. Subclasses supply the views and a
 * localFieldCount, which goes straight to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.gd.cin.dj.kbs.dto.DjInfo;
import com.gd.cin.dj.kbs.viewmodel.HistoryViewModel;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class HistoryBaseBinding extends ViewDataBinding {
    
    @Bindable
    public HistoryViewModel viewModel;
    @Bindable
    public DjInfo djInfo;
    @NonNull
    public final RoundedImageView coverImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView totalText;
    
    public HistoryBaseBinding(final Object bindingComponent, final View root, final int localFieldCount, final RoundedImageView coverImage, final TextView titleText, final TextView totalText) {
        super(bindingComponent, root, localFieldCount);
        this.coverImage = coverImage;
        this.titleText = titleText;
        this.totalText = totalText;
    }
}
