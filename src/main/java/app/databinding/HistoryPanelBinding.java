package app.databinding;


import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gd.cin.dj.kbs.R;

/**
 * Home panel for a single DjInfo. When djInfo is set, historyLayout shows its cover, title, total
 * and currents; when djInfo is null, moreLayout is shown instead. Both taps go to the view model.
 */
public class HistoryPanelBinding extends HistoryPanelBindingBase implements app.ui.click.PositionClickListener.Callback {

    @Nullable
    public final android.view.View.OnClickListener moreClickListener;
    @Nullable
    public final android.view.View.OnClickListener historyClickListener;
    /**
     * Stored bits: 0x1 is djInfo, 0x4 is viewModel and 0x8 is a full rebind. Bits 0x10 to 0x80 are
     * only added to the local copy in executeBindings and are never stored.
     */
    public long mDirtyFlags = -1L;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout historyLayout;

    @NonNull
    public final android.widget.TextView progressText;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout moreLayout;

    public HistoryPanelBinding(
            @Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root,
                androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 7, null, null));
    }

    private HistoryPanelBinding(
            @Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (com.makeramen.roundedimageview.RoundedImageView) bindings[2],
                (android.widget.TextView) bindings[3],
                (android.widget.TextView) bindings[4]
        );
        this.coverImage.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.historyLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.historyLayout.setTag(null);
        this.progressText = (android.widget.TextView) bindings[5];
        this.progressText.setTag(null);
        this.moreLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[6];
        this.moreLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // listeners
        moreClickListener = new app.ui.click.PositionClickListener(this, 2);
        historyClickListener = new app.ui.click.PositionClickListener(this, 1);
        // Invalidate all
        synchronized (this) {
            mDirtyFlags = 0x8L;

        }
        requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // Any other source id is ignored. In both branches a null viewModel drops the tap.
        switch(sourceId) {
            case 2: {

                com.gd.cin.dj.kbs.viewmodel.HomeViewModel viewModel = this.viewModel;
                if (viewModel != null) {


                    viewModel.toHistoryPage();
                }
                break;
            }
            case 1: {

                // info, viewModel

                com.gd.cin.dj.kbs.dto.DjInfo info = this.djInfo;
                com.gd.cin.dj.kbs.viewmodel.HomeViewModel viewModel = this.viewModel;
                if (viewModel != null) {

                    // historyLayout is visible only while djInfo is non-null, so a tap here normally
                    // carries a non-null info. The view model still receives whatever djInfo holds
                    // at tap time.
                    viewModel.loadHistory(info);
                }
                break;
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String stringValueOfDjInfoCurrents = null;
        com.gd.cin.dj.kbs.dto.DjInfo djInfo = this.djInfo;
        int infoTotal = 0;
        java.lang.String stringValueOfDjInfoTotal = null;
        java.lang.String infoCoverImage = null;
        java.lang.String infoTitle = null;
        int infoCurrents = 0;
        int historyVisibility = 0;
        java.lang.String progressLabel = null;
        java.lang.String totalLabel = null;
        int moreVisibility = 0;

        // 0x9 covers a djInfo change (0x1) or a full rebind (0x8). A viewModel change needs no
        // view update, since it is read on click.
        if ((dirtyFlags & 0x9L) != 0) {



                // When djInfo is null, the title and image stay null and both counts become "0".
                // Those texts land in historyLayout, which is hidden in that case.
                if (djInfo != null) {
                    // read djInfo.title
                    infoTitle = djInfo.title;
                    // read djInfo.currents
                    infoCurrents = djInfo.currents;
                    // read djInfo.coverImage
                    infoCoverImage = djInfo.coverImage;
                    // read djInfo.total
                    infoTotal = djInfo.total;
                }
            // A single null test drives both containers, so exactly one of historyLayout and
            // moreLayout is VISIBLE and the other is GONE.
            // read (djInfo) == (null)
            boolean djInfoNull = djInfo == null;
            // read String.valueOf(djInfo.currents)
            stringValueOfDjInfoCurrents = java.lang.String.valueOf(infoCurrents);
            // read String.valueOf(djInfo.total)
            stringValueOfDjInfoTotal = java.lang.String.valueOf(infoTotal);

            // These extra bits only mark which branch was taken. They live in the local copy and
            // are discarded after this pass.
            if((dirtyFlags & 0x9L) != 0) {
                if(djInfoNull) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }


                // read (djInfo) == (null) ? View.GONE : View.VISIBLE
                historyVisibility = ((djInfoNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read (djInfo) == (null) ? View.VISIBLE : View.GONE
                moreVisibility = ((djInfoNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));


            // read builder of ((progressText.getResources().getString(R.string.ob)) + (String.valueOf(djInfo.currents))), then append progressText.getResources().getString(R.string.h8)
            progressLabel = new StringBuilder((progressText.getResources().getString(R.string.ob)) + (stringValueOfDjInfoCurrents))
                    .append(progressText.getResources().getString(R.string.h8)).toString();
            // read (String.valueOf(djInfo.total)) + (subtitleText.getResources().getString(R.string.i_))
            totalLabel = (stringValueOfDjInfoTotal) + (subtitleText.getResources().getString(R.string.i_));
        }
        // Worked example: currents 5 and total 12 give the R.string.ob text + "5", followed
        // by the R.string.h8 text; the subtitle becomes "12" + the
        // R.string.i_ text. Visibility is applied to both containers in the same pass.
        if ((dirtyFlags & 0x9L) != 0) {

            app.util.device.BindingAdapters.loadImage(this.coverImage, infoCoverImage);
            this.historyLayout.setVisibility(historyVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.progressText, progressLabel);
            this.moreLayout.setVisibility(moreVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, infoTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, totalLabel);
        }
        // Listeners are attached on a full rebind only. They read djInfo and viewModel when
        // tapped, so later variable changes need no re-attach.
        if ((dirtyFlags & 0x8L) != 0) {

            app.util.device.BindingAdapters.setOnClick(this.historyLayout, historyClickListener);
            app.util.device.BindingAdapters.setOnClick(this.moreLayout, moreClickListener);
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
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable 3 is djInfo (bit 0x1) and variable 7 is viewModel (bit 0x4). Variable 6 is
        // accepted and returns true but sets no bit.
        if (3 == variableId) {
            this.djInfo = (com.gd.cin.dj.kbs.dto.DjInfo) variable;
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
        } else if (6 == variableId) {
            // The cast throws ClassCastException for a non-View value. Otherwise the value is
            // dropped and triggers no rebind.
            android.view.View item = (android.view.View) variable;
        } else if (7 == variableId) {
            this.viewModel = (com.gd.cin.dj.kbs.viewmodel.HomeViewModel) variable;
            synchronized (this) {
                mDirtyFlags |= 0x4L;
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
