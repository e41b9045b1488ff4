/*
 * Abstract base that keeps a cover image and two text views, and declares view model and DjInfo
 * fields for a subclass's binding expressions.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.gd.cin.dj.kbs.dto.DjInfo;
import com.gd.cin.dj.kbs.viewmodel.HomeViewModel;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Base for a home list item. The bindable fields are plain fields, so assigning them directly
 * requests no rebind.
 */
public abstract class HistoryPanelBindingBase extends ViewDataBinding {
    
    @Bindable
    public HomeViewModel viewModel;
    /**
     * Null until a subclass or caller assigns it.
     */
    @Bindable
    public DjInfo djInfo;
    /**
     * The three views are set once in the constructor from its arguments, in the order cover,
     * title, subtitle.
     */
    @NonNull
    public final RoundedImageView coverImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    
    public HistoryPanelBindingBase(final Object bindingComponent, final View root, final int localFieldCount, final RoundedImageView coverImage, final TextView titleText, final TextView subtitleText) {
        super(bindingComponent, root, localFieldCount);
        this.coverImage = coverImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
