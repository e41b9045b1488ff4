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
 * Holds the item row's views plus the bound UserInfo that a layout can read through data
 * binding.
 */
public abstract class DjItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView author;
    @NonNull
    public final RoundedImageView cover;
    @NonNull
    public final TextView count;
    @NonNull
    public final TextView date;
    @NonNull
    public final TextView descText;
    @NonNull
    public final LinearLayout infoLayout;
    @Bindable
    public UserInfo item;
    @NonNull
    public final TextView scriptName;
    @NonNull
    public final TextView title;

    /**
     * Views are taken by position, so argument order must match the caller's: title is the first
     * TextView, descText the eleventh, scriptName the eighth.
     */
    public DjItemBinding(Object obj, View view, int i, FrameLayout frameLayout, RoundedImageView roundedImageView, LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, TextView textView9, TextView textView10, TextView textView11) {
        super(obj, view, i);
        this.cover = roundedImageView;
        this.infoLayout = linearLayout2;
        this.title = textView;
        this.descText = textView11;
        this.scriptName = textView8;
        this.author = textView10;
        this.date = textView9;
        this.count = textView5;
    }
}
