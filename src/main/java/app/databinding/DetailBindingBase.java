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
    public final ImageView backButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final WebView webView;


    /**
     * Stores the back button, root layout, title and web view; the title bar is not kept.
     * Argument order differs from field order.
     */
    public DetailBindingBase(Object bindingComponent, View root, int localFieldCount, ImageView backButton, RelativeLayout titleBar, LinearLayout rootLayout, TextView titleText, WebView webView) {
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.webView = webView;
    }
}
