/*
 * Abstract base for cycle item bindings, holding two bindable variables, a CycleViewModel and a
 * CycleInfoDto, along with the cover image and the locked and playing overlay layouts. Subclasses
 * build it from views taken out of their mapped bindings array.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.gd.cin.dj.kbs.dto.CycleInfoDto;
import com.gd.cin.dj.kbs.viewmodel.CycleViewModel;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class CycleBaseBinding extends ViewDataBinding {
    
    @Bindable
    public CycleViewModel viewModel;
    @Bindable
    public CycleInfoDto cycleInfo;
    @NonNull
    public final RoundedImageView coverImage;
    @NonNull
    public final RelativeLayout lockedLayout;
    @NonNull
    public final RelativeLayout playingLayout;
    
    /**
     * The playing animation view is accepted but not stored, and localFieldCount is passed
     * straight to ViewDataBinding.
     */
    public CycleBaseBinding(final Object bindingComponent, final View root, final int localFieldCount, final LottieAnimationView playingAnimation, final RoundedImageView coverImage, final RelativeLayout lockedLayout, final RelativeLayout playingLayout) {
        super(bindingComponent, root, localFieldCount);
        this.coverImage = coverImage;
        this.lockedLayout = lockedLayout;
        this.playingLayout = playingLayout;
    }
}
