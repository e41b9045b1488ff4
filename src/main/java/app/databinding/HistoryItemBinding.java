/*
 * Binds one history list item from a DjInfo, filling the cover image, the title, a progress label
 * built from the current count, and a total label. A click on the item passes the DjInfo to
 * HistoryViewModel.loadHistory. setVariable marks dirty bits, and executeBindings takes and clears
 * them under the lock. It refreshes the image and text on bit 0 or bit 2, and attaches the
 * listener only on bit 2.
 */
package app.databinding;

import app.ui.click.PositionClickListener;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.util.device.BindingAdapters;

import com.gd.cin.dj.kbs.R;
import com.gd.cin.dj.kbs.dto.DjInfo;
import com.gd.cin.dj.kbs.viewmodel.HistoryViewModel;
import com.makeramen.roundedimageview.RoundedImageView;

public class HistoryItemBinding extends HistoryBaseBinding implements PositionClickListener.Callback {
    
    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final TextView progressText;
    // bit 0: dj info, bit 1: view model, bit 2: full rebind
    public long dirtyFlags;
    @Nullable
    public final View.OnClickListener clickListener;
    
    public HistoryItemBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // A null id map means no slot is found by view id; a size of 5 covers indexes 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }
    
    private HistoryItemBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Slots are cast in the order the base constructor takes its views, not in slot order.
        super(bindingComponent, root, 0, (RoundedImageView)bindings[1], (TextView)bindings[2], (TextView)bindings[3]);
        this.dirtyFlags = -1L;
        this.coverImage.setTag(null);
        this.constraintLayout = (ConstraintLayout)bindings[0];
        this.constraintLayout.setTag(null);
        this.progressText = (TextView)bindings[4];
        this.progressText.setTag(null);
        this.titleText.setTag(null);
        this.totalText.setTag(null);
        this.setRootTag(root);
        // onItemClick ignores source id 1 and reads only the current fields.
        this.clickListener = new PositionClickListener(this, 1);
        this.invalidateAll();
    }
    
    @Override
    public final void onItemClick(final int sourceId, final View view) {
        // The DjInfo may be null and is passed on as is when a view model exists.
        final DjInfo djInfo = this.djInfo;
        final HistoryViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.loadHistory(djInfo);
        }
    }
    
    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final DjInfo djInfo = this.djInfo;
        String coverImage = null;
        String title;
        String totalLabel;
        String progressLabel;
        // 0x5 is bit 0 (DjInfo changed) or bit 2 (full rebind); a view model change (bit 1) leaves
        // the views alone.
        if ((dirtyFlags & 0x5L) != 0L) {
            int currents = 0;
            int total;
            // A null DjInfo gives a current count and a total of 0 and a null title and image, so
            // both labels still show their resource text around 0.
            if (djInfo != null) {
                currents = djInfo.currents;
                coverImage = djInfo.coverImage;
                total = djInfo.total;
                title = djInfo.title;
            }
            else {
                total = 0;
                title = null;
            }
            // With currents 12 the progress label is the ob text, then "12", then the h8 text; a
            // total of 30 gives "30" followed by the i_ text.
            final String progressPrefix = this.progressText.getResources().getString(R.string.ob) + currents;
            totalLabel = total + this.totalText.getResources().getString(R.string.i_);
            progressLabel = new StringBuilder(progressPrefix).append(this.progressText.getResources().getString(R.string.h8)).toString();
        }
        else {
            // These nulls are never applied, because the update below tests the same mask.
            title = null;
            progressLabel = null;
            totalLabel = null;
        }
        if ((dirtyFlags & 0x5L) != 0L) {
            BindingAdapters.loadImage(this.coverImage, coverImage);
            TextViewBindingAdapter.setText(this.progressText, progressLabel);
            TextViewBindingAdapter.setText(this.titleText, title);
            TextViewBindingAdapter.setText(this.totalText, totalLabel);
        }
        // Bit 2 comes only from invalidateAll or the initial -1, so the listener is set once per
        // full rebind.
        if ((dirtyFlags & 0x4L) != 0x0L) {
            BindingAdapters.setOnClick(this.constraintLayout, this.clickListener);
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
            // Bit 2 alone also satisfies the 0x5 mask, so a full rebind refreshes every view.
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }
    
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 3 stores the DjInfo and id 7 the view model; any other id returns false without
        // changing state.
        if (3 == variableId) {
            this.djInfo = (DjInfo)variable;
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            this.notifyPropertyChanged(3);
            super.requestRebind();
        }
        else {
            if (7 != variableId) {
                return false;
            }
            this.viewModel = (HistoryViewModel)variable;
            synchronized (this) {
                // Bit 1 matches neither mask, so the view model is only read at click time.
                this.dirtyFlags |= 2L;
            }
            this.notifyPropertyChanged(7);
            super.requestRebind();
        }
        return true;
    }
}
