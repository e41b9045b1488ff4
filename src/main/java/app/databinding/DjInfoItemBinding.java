/*
 * Binds one DjInfo to a list item view. executeBindings fills the cover image, title and total
 * label, and a tap on the root layout passes the current info to HomeViewModel.loadDjInfo.
 * setVariable stores info or viewModel, sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears those bits under the object lock and updates only the
 * views they cover. Bit 0x1 marks info, 0x2 marks viewModel, and 0x4 marks a full invalidate,
 * which also attaches the click listener.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gd.cin.dj.kbs.R;

public class DjInfoItemBinding extends DjInfoItemBindingBase implements app.ui.click.PositionClickListener.Callback {

    @Nullable
    public final android.view.View.OnClickListener clickListener;
    /**
     * Starts at -1L, but the constructor overwrites it with 0x4L before the first rebind.
     */
    public long mDirtyFlags = -1L;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    @NonNull
    public final android.widget.TextView totalText;

    public DjInfoItemBinding(
            @Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        // mapBindings fills four slots: 0 is the root layout, 1 the cover image, 2 the title and 3
        // the total text, matching the casts below.
        this(bindingComponent, root,
                androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }

    private DjInfoItemBinding(
            @Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (com.makeramen.roundedimageview.RoundedImageView) bindings[1],
                (android.widget.TextView) bindings[2]
        );
        this.coverImage.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.totalText = (android.widget.TextView) bindings[3];
        this.totalText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new app.ui.click.PositionClickListener(this, 1);
        // Invalidate all
        synchronized (this) {
            mDirtyFlags = 0x4L;

        }
        requestRebind();
    }

    /**
     * sourceId is not checked. Nothing happens without a view model, and whatever mInfo holds at
     * tap time, null included, is passed on.
     */
    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // info, viewModel

        com.gd.cin.dj.kbs.dto.DjInfo info = this.mInfo;
        com.gd.cin.dj.kbs.viewmodel.HomeViewModel viewModel = this.mViewModel;
        if (viewModel != null) {

            viewModel.loadDjInfo(info);
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flags inside the lock means a concurrent setVariable re-marks its bit for
        // the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String infoCoverImage = null;
        java.lang.String infoTitle = null;
        int infoTotal = 0;
        java.lang.String stringValueOfInfoTotal = null;
        java.lang.String totalLabel = null;
        com.gd.cin.dj.kbs.dto.DjInfo info = this.mInfo;

        // Runs on an info change or a full invalidate. With null info the title and image stay
        // null and the count is "0", so the label becomes "0" plus the R.string.i_ text; a total
        // of 12 gives "12" plus that text.
        if ((dirtyFlags & 0x5L) != 0) {



                if (info != null) {
                    // read info.coverImage
                    infoCoverImage = info.coverImage;
                    // read info.title
                    infoTitle = info.title;
                    // read info.total
                    infoTotal = info.total;
                }


            // read String.valueOf(info.total)
            stringValueOfInfoTotal = java.lang.String.valueOf(infoTotal);


            // read (String.valueOf(info.total)) + (totalText.getResources().getString(R.string.i_))
            totalLabel = (stringValueOfInfoTotal) + (totalText.getResources().getString(R.string.i_));
        }
        // A viewModel-only change (0x2) updates no view, because viewModel is read only when the
        // item is tapped.
        if ((dirtyFlags & 0x5L) != 0) {

            app.util.device.BindingAdapters.loadImage(this.coverImage, infoCoverImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.totalText, totalLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, infoTitle);
        }
        // The listener is attached only on a full invalidate, since it is fixed at construction.
        if ((dirtyFlags & 0x4L) != 0) {

            app.util.device.BindingAdapters.setOnClick(this.rootLayout, clickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 3 and 7 are the only variables; any other id changes nothing and returns false.
        if (3 == variableId) {
            this.mInfo = (com.gd.cin.dj.kbs.dto.DjInfo) variable;
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
        } else if (7 == variableId) {
            this.mViewModel = (com.gd.cin.dj.kbs.viewmodel.HomeViewModel) variable;
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(7);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
