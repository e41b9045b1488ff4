/*
 * Maps a 17-slot profile card layout and fills three of its views from a UserInfo. The constructor
 * maps the views, clears the tags of the written views, and schedules a full rebind. setVariable
 * stores the item and sets bit 0x1. executeBindings reads the cover URL, nickname and count once
 * either bit of 0x3 is set, then writes them only when an item is present. Every flag access is
 * synchronized on the binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.sdk.common.user.UserInfo;
import app.util.device.BindingAdapters;

import com.gd.cin.dj.kbs.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Writes a UserInfo's cover, name and count into the card; the other mapped views are only
 * exposed as fields.
 */
public class ProfileCardBinding extends ProfileCardBindingBase {

    @NonNull
    public final ConstraintLayout rootLayout;

    // views
    @Nullable
    public static final SparseIntArray viewIdMap;
    static {
        // Each value is an index into the bindings array the private constructor receives; this
        // map fills slots 4 to 16, and slots 0 to 3 are left to the views found by binding tag.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.ay_, 4);
        viewIdMap.put(R.id.aba, 5);
        viewIdMap.put(R.id.abc, 6);
        viewIdMap.put(R.id.ay5, 7);
        viewIdMap.put(R.id.ayr, 8);
        viewIdMap.put(R.id.ay6, 9);
        viewIdMap.put(R.id.ays, 10);
        viewIdMap.put(R.id.ay3, 11);
        viewIdMap.put(R.id.ab7, 12);
        viewIdMap.put(R.id.azn, 13);
        viewIdMap.put(R.id.az6, 14);
        viewIdMap.put(R.id.azf, 15);
        viewIdMap.put(R.id.fr, 16);
    }
    // bit flags of pending bindings: 0x1 item changed, 0x2 full rebind
    public long dirtyFlags = -1L;


    public ProfileCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the length of the bindings array, covering slots 0 to 16.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, null, viewIdMap));
    }

    private ProfileCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[1] is the RoundedImageView passed as the cover; the remaining views go to the
        // base class in the order its constructor expects.
        super(bindingComponent, root, 0, (FrameLayout) bindings[16], (RoundedImageView) bindings[1],
                (LinearLayout) bindings[12], (LinearLayout) bindings[5], (LinearLayout) bindings[6],
                (TextView) bindings[11], (TextView) bindings[7], (TextView) bindings[9], (TextView) bindings[4],
                (TextView) bindings[3], (TextView) bindings[8], (TextView) bindings[10], (TextView) bindings[14],
                (TextView) bindings[15], (TextView) bindings[13], (TextView) bindings[2]);
        // Cover, nameText and count are the views this binding writes to, so their layout tags are
        // cleared like the root's.
        this.cover.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText.setTag(null);
        this.count.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 replaces any pending 0x1, since a full rebind re-reads the item anyway.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 5 is the binding id of the item variable
        if (5 == variableId) {
            // The cast throws ClassCastException for a non-UserInfo value, while null is accepted
            // and later leaves the card untouched.
            this.item = (UserInfo) variable;
            synchronized (this) {
                // OR keeps a pending full-rebind bit, so setting the item right after construction
                // still yields 0x3.
                dirtyFlags |= 1L;
            }
            notifyPropertyChanged(5);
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


    @Override
    public void executeBindings() {
        long dirtyFlags;
        java.lang.String nameLine = null;
        java.lang.String itemCount = null;
        java.lang.String itemCover = null;
        java.lang.String itemName = null;

        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        UserInfo item = this.item;
        // The mask 0x3 matches either an item change or a full rebind, so both paths read the same
        // three values.
        if (((dirtyFlags & 0x3L) != 0)) {

            // With a null item all three strings stay null.
            if ((item) != (null)) {
                // read item.count
                itemCount = item.getCount();
                // read item.nickname
                itemName = item.getNickname();
                // read item.avatarUrl
                itemCover = item.getAvatarUrl();
            }

            // read nameText.getResources().getString(R.string.bo)
            nameLine = nameText.getResources().getString(R.string.bo) + itemName;
        }
        // With no user bound the card keeps the layout's own texts.
        if ((dirtyFlags & 0x3L) != 0 && item != null) {
            BindingAdapters.loadImage(this.cover, itemCover);
            // nameLine is the R.string.bo text followed by the nickname, for example that text
            // followed by Ann for a nickname of Ann; with no item, concatenation would append the
            // text null, which the guard above keeps off screen.
            TextViewBindingAdapter.setText(this.nameText, nameLine);
            TextViewBindingAdapter.setText(this.count, itemCount);
        }
    }
}
