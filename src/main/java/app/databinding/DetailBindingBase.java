package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DetailBindingBase extends ViewDataBinding {

    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final TextView descText;
    @NonNull
    public final LinearLayout infoLayout;
    @NonNull
    public final WebView webView;


    /**
     * Stores the image, linear layout, text and web view; the RelativeLayout argument is not kept.
     * Argument order differs from field order.
     */
    public DetailBindingBase(Object obj, View view, int i, ImageView imageView, RelativeLayout relativeLayout, LinearLayout linearLayout, TextView textView, WebView webView) {
        super(obj, view, i);
        this.coverImage = imageView;
        this.infoLayout = linearLayout;
        this.descText = textView;
        this.webView = webView;
    }
}
