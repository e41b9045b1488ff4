package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TextBaseBinding extends ViewDataBinding {
    /**
     * Always 0, assigned once in the static block.
     */
    public static final int defaultValue;
    static {
        defaultValue = 0;
    }
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final TextView thirdText;

    /**
     * Parameter order matters: DetailTextBinding passes slots 5, 6, 2, 3, 4, 1 in this order.
     */
    public TextBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView firstText, TextView secondText, TextView textView5, TextView textView7, TextView thirdText, TextView textView6) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }
}
