/*
 * Binds a HomeTitleDto and a HomeViewModel into a title row. setVariable stores a value, raises
 * its dirty bit and requests a rebind. executeBindings takes and clears the bits under the lock,
 * then writes only the views those bits reach. The dto is read during a pass, while the view model
 * is read only when the listener built in the constructor fires. The constructor finishes
 * assigning the views before it sets 0x8 and requests the first pass, because that pass writes to
 * them.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gd.cin.dj.kbs.R;

/**
 * Section header: titleText shows the HomeTitleDto title, and moreText is shown or hidden by
 * canSeeMore. A tap on moreText asks the view model to open the history page.
 */
public class HomeTitleBinding extends HomeTitleBindingBase implements app.ui.click.PositionClickListener.Callback {

    /**
     * Built once in the constructor with this as its callback, and attached to moreText only on a
     * pass that carries 0x8.
     */
    @Nullable
    public final android.view.View.OnClickListener moreClickListener;
    /**
     * Stored bits: 0x2 is homeTitle, 0x4 is viewModel and 0x8 is a full rebind. 0x10 and 0x20 are
     * only set on the local copy during a pass.
     */
    public long mDirtyFlags = -1L;
    @Nullable
    public static final android.util.SparseIntArray viewIdMap;
    static {
        viewIdMap = new android.util.SparseIntArray();
        // The view with this id has no bound expression, but it still needs slot 3 so it can be
        // passed to the base constructor.
        viewIdMap.put(R.id.ayq, 3);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.TextView titleText;

    public HomeTitleBinding(
            @Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Four slots: 0 is the root, 1 is titleText, 2 is moreText and 3 is the view found through
        // viewIdMap.
        this(bindingComponent, root,
                androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIdMap));
    }

    private HomeTitleBinding(
            @Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root, Object[] bindings) {
        // The argument order matches the base constructor: slot 3 goes in as idText and slot 2 as
        // moreText.
        super(bindingComponent, root, 0,
                (android.widget.TextView) bindings[3],
                (android.widget.TextView) bindings[2]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // titleText is this class's own field; moreText comes from the base, set by the super call
        // above.
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        this.moreText.setTag(null);
        setRootTag(root);
        // listeners
        moreClickListener = new app.ui.click.PositionClickListener(this, 1);
        // Invalidate all
        synchronized (this) {
            // 0x8 alone makes the first pass set the title, the visibility and the click listener.
            mDirtyFlags = 0x8L;

        }
        requestRebind();
    }

    /**
     * sourceId and the view are ignored, so every callback leads to the same toHistoryPage call.
     */
    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // viewModel

        com.gd.cin.dj.kbs.viewmodel.HomeViewModel viewModel = this.mViewModel;
        // A tap before the view model is set is dropped.
        if (viewModel != null) {

            viewModel.toHistoryPage();
        }
    }

    @Override
    public void executeBindings() {
        // Trace: setVariable(2, dto) gives 0x2, so the title and visibility are rewritten but the
        // listener is not. setVariable(7, vm) gives 0x4, which neither mask covers, so the pass
        // changes no view.
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a setVariable during the pass raises
        // a bit for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String homeTitleTitle = null;
        boolean homeTitleCanSeeMore = false;
        int moreVisibility = 0;
        // Read once into a local, so the whole pass uses the same dto.
        com.gd.cin.dj.kbs.dto.HomeTitleDto homeTitle = this.mHomeTitle;

        // 0xa covers a homeTitle change (0x2) or a full rebind (0x8).
        if ((dirtyFlags & 0xaL) != 0) {



                // A null homeTitle leaves a null title and canSeeMore false, which makes moreText
                // INVISIBLE.
                if (homeTitle != null) {
                    // read homeTitle.title
                    homeTitleTitle = homeTitle.title;
                    // read homeTitle.canSeeMore
                    homeTitleCanSeeMore = homeTitle.canSeeMore;
                }
            if((dirtyFlags & 0xaL) != 0) {
                if(homeTitleCanSeeMore) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read homeTitle.canSeeMore ? View.VISIBLE : View.INVISIBLE
                moreVisibility = ((homeTitleCanSeeMore) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // INVISIBLE, not GONE, keeps moreText's space in the layout, so the title row does not
        // shift when canSeeMore changes.
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, homeTitleTitle);
            this.moreText.setVisibility(moreVisibility);
        }
        // The listener is attached on a full rebind only. It reads mViewModel at tap time.
        if ((dirtyFlags & 0x8L) != 0) {

            app.util.device.BindingAdapters.setOnClick(this.moreText, moreClickListener);
        }
    }

    /**
     * True from construction until the first pass, and after any setVariable for ids 2 or 7 until
     * the next pass.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Overwrites instead of ORing: 0x8 reaches every view that 0x2 reaches, and 0x4 reaches none,
     * so no pending change is lost.
     */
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
        // Variable 6 is accepted and ignored with no rebind. Variable 2 is homeTitle and variable
        // 7 is viewModel; other ids return false.
        if (6 == variableId) {
            android.view.View item = (android.view.View) variable;
        } else if (2 == variableId) {
            // A value that is not a HomeTitleDto throws ClassCastException here, before any flag
            // is raised.
            this.mHomeTitle = (com.gd.cin.dj.kbs.dto.HomeTitleDto) variable;
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            // Tells registered property callbacks about id 2, then schedules the pass that redraws
            // the title.
            notifyPropertyChanged(2);
            super.requestRebind();
        } else if (7 == variableId) {
            // A value that is not a HomeViewModel throws ClassCastException before 0x4 is raised.
            this.mViewModel = (com.gd.cin.dj.kbs.viewmodel.HomeViewModel) variable;
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(7);
            super.requestRebind();
        } else {
            // Unknown ids report false, so the caller can tell this binding does not declare them.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so changes inside the dto or view model do not trigger a pass.
        return false;
    }
}
