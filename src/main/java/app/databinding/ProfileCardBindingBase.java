/*
 * Abstract holder that a data-binding subclass builds with the profile card's views. The
 * constructor forwards the component, root and field count to ViewDataBinding and keeps eight of
 * its sixteen view arguments as public finals. item is public and not final, so any caller can
 * replace it, and nothing here reacts to that change.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.sdk.common.user.UserInfo;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Holds the Mine page's views plus the bound UserInfo (the user's info) that a layout can
 * read through data binding.
 */
public abstract class ProfileCardBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView agreementLink;
    @NonNull
    public final RoundedImageView cover;
    @NonNull
    public final TextView count;
    @NonNull
    public final TextView sdkListLink;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final LinearLayout coinPanelLayout;
    @Bindable
    public UserInfo item;
    @NonNull
    public final TextView privacyLink;
    @NonNull
    public final TextView coinPageLink;

    /**
     * Views are taken by position, so argument order must match the caller's: coinPageLink is the
     * first TextView, nameText the eleventh, privacyLink the eighth.
     */
    public ProfileCardBindingBase(Object bindingComponent, View root, int localFieldCount, FrameLayout frameLayout, RoundedImageView cover, LinearLayout linkList, LinearLayout coinPanelLayout, LinearLayout profileRow, TextView coinPageLink, TextView textView2, TextView textView3, TextView coinsTitle, TextView count, TextView textView6, TextView textView7, TextView privacyLink, TextView sdkListLink, TextView agreementLink, TextView nameText) {
        super(bindingComponent, root, localFieldCount);
        // Of the three LinearLayouts only the second, coinPanelLayout, is kept. frameLayout,
        // linkList, profileRow and the TextViews at positions 2, 3, 4, 6 and 7 are dropped. count
        // is the fifth TextView, sdkListLink the ninth and agreementLink the tenth.
        this.cover = cover;
        this.coinPanelLayout = coinPanelLayout;
        this.coinPageLink = coinPageLink;
        this.nameText = nameText;
        this.privacyLink = privacyLink;
        this.agreementLink = agreementLink;
        this.sdkListLink = sdkListLink;
        this.count = count;
    }
}
