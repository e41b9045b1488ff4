/*
 * Binds one cycle list item. The cover image, index label and locked and playing overlays are
 * filled from a CycleInfoDto, and a click on the item hands that DTO to the CycleViewModel.
 * setVariable stores the DTO or the view model and sets a dirty bit. executeBindings takes and
 * clears the bits under the instance lock, then updates only the views whose bits are set. The
 * click listener is created once in the constructor and attached only on a full rebind.
 */
package app.databinding;

import app.ui.click.PositionClickListener;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.util.device.BindingAdapters;

import com.airbnb.lottie.LottieAnimationView;
import com.gd.cin.dj.kbs.R;
import com.gd.cin.dj.kbs.dto.CycleInfoDto;
import com.gd.cin.dj.kbs.viewmodel.CycleViewModel;
import com.makeramen.roundedimageview.RoundedImageView;

public class CycleItemBinding extends CycleBaseBinding implements PositionClickListener.Callback
{
    
    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final TextView indexText;
    /**
     * Only the animation view is found by id, into slot 5; slots 0 to 4 are read by the
     * constructor without entries here.
     */
    @Nullable
    public static final SparseIntArray viewIdMap;
    // bit 0: cycle info, bit 2: view model, bit 3: full rebind
    public long dirtyFlags;
    /**
     * Built once with source id 1; the click lands in onItemClick below.
     */
    @Nullable
    public final View.OnClickListener videoClickListener;
    
    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.hp, 5);
    }
    
    public CycleItemBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Six slots cover indexes 0 to 5, all read by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, CycleItemBinding.viewIdMap));
    }
    
    private CycleItemBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0, (LottieAnimationView)bindings[5], (RoundedImageView)bindings[1], (RelativeLayout)bindings[3], (RelativeLayout)bindings[2]);
        // Every bit stays set until invalidateAll replaces them with the full-rebind bit.
        this.dirtyFlags = -1L;
        // Clears the tag each mapped view carried from the layout.
        this.coverImage.setTag(null);
        this.constraintLayout = (ConstraintLayout)bindings[0];
        this.constraintLayout.setTag(null);
        this.indexText = (TextView)bindings[4];
        this.indexText.setTag(null);
        this.lockedLayout.setTag(null);
        this.playingLayout.setTag(null);
        this.setRootTag(root);
        this.videoClickListener = new PositionClickListener(this, 1);
        // Sets bit 3, so the first pass also attaches the click listener.
        this.invalidateAll();
    }
    
    @Override
    public final void onItemClick(final int sourceId, final View view) {
        // Fields are read at click time, so the DTO passed is whichever one was last set, and it
        // may be null.
        final CycleInfoDto cycleInfo = this.cycleInfo;
        final CycleViewModel viewModel = this.viewModel;
        // Without a view model the click does nothing.
        if (viewModel != null) {
            viewModel.loadVideo(cycleInfo);
        }
    }
    
    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Taking and resetting the flags under the lock means a variable set during this pass
        // marks a fresh pending change instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final CycleInfoDto cycleInfo = this.cycleInfo;
        String videoImg = null;
        int lockedVisibility = View.VISIBLE;
        int playingVisibility;
        String indexLabel;
        // 0x9 is bit 0 (DTO changed) or bit 3 (full rebind); a view model change alone (bit 2)
        // skips all view work.
        if ((dirtyFlags & 0x9L) != 0L) {
            boolean playing;
            boolean locked;
            int index;
            // A null DTO yields index 0, not playing, not locked and a null image URL.
            if (cycleInfo != null) {
                playing = cycleInfo.isPlaying;
                locked = cycleInfo.isLocked;
                videoImg = cycleInfo.videoImg;
                index = cycleInfo.index;
            }
            else {
                index = 0;
                playing = false;
                locked = false;
            }
            // Records which value playing and locked took in bits 4/5 and 6/7; nothing later in
            // this method reads those bits.
            if ((dirtyFlags & 0x9L) != 0L) {
                dirtyFlags |= playing ? 0x20L : 0x10L;
            }
            if ((dirtyFlags & 0x9L) != 0x0L) {
                dirtyFlags |= locked ? 0x80L : 0x40L;
            }
            // lockedVisibility starts at View.VISIBLE, so only an unlocked item hides its overlay.
            playingVisibility = playing ? View.VISIBLE : View.GONE;
            if (!locked) {
                lockedVisibility = View.GONE;
            }
            // Index 3 gives the hy text followed by "3", then the h8 text appended.
            indexLabel = new StringBuilder(this.indexText.getResources().getString(R.string.hy) + index)
                    .append(this.indexText.getResources().getString(R.string.h8)).toString();
        }
        else {
            // These values are never applied, because the view updates below test the same 0x9
            // mask.
            playingVisibility = View.VISIBLE;
            indexLabel = null;
        }
        // Same mask as above, so only the views fed by the DTO are touched.
        if ((dirtyFlags & 0x9L) != 0x0L) {
            BindingAdapters.loadImage(this.coverImage, videoImg);
            TextViewBindingAdapter.setText(this.indexText, indexLabel);
            this.lockedLayout.setVisibility(lockedVisibility);
            this.playingLayout.setVisibility(playingVisibility);
        }
        // Bit 3 comes only from invalidateAll or the initial -1, so the listener is attached on a
        // full rebind rather than on every DTO change.
        if ((dirtyFlags & 0x8L) != 0x0L) {
            BindingAdapters.setOnClick(this.constraintLayout, this.videoClickListener);
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 3 alone is enough, since it also satisfies the 0x9 mask and so refreshes every
            // view.
            this.dirtyFlags = 8L;
        }
        this.requestRebind();
    }
    
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 1 is the DTO, id 7 the view model, and id 6 a View that is cast and dropped; any
        // other id returns false.
        if (1 == variableId) {
            this.cycleInfo = (CycleInfoDto)variable;
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            this.notifyPropertyChanged(1);
            super.requestRebind();
        }
        else if (6 == variableId) {
            final View view = (View)variable;
        }
        else if (7 == variableId) {
            this.viewModel = (CycleViewModel)variable;
            synchronized (this) {
                // Bit 2 matches neither mask in executeBindings, so the view model is only read
                // when a click happens.
                this.dirtyFlags |= 4L;
            }
            this.notifyPropertyChanged(7);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
