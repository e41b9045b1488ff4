/*
 * Base for the privacy dialog. It forwards the component, root and field count to ViewDataBinding
 * and keeps disagreeText, agreeText and contentText as public finals. introText, noteText and
 * titleText are accepted but not kept, so code that needs them must reach them through the root
 * view.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class PrivacyDialogBindingBase extends ViewDataBinding {
    /**
     * Always 0, assigned once in the static block.
     */
    public static final int defaultValue;
    static {
        defaultValue = 0;
    }
    @NonNull
    public final TextView disagreeText;
    @NonNull
    public final TextView agreeText;
    @NonNull
    public final TextView contentText;

    /**
     * Parameter order matters: PrivacyDialogBinding passes slots 5, 6, 2, 3, 4, 1 in this order.
     */
    public PrivacyDialogBindingBase(Object bindingComponent, View root, int localFieldCount, TextView disagreeText, TextView agreeText, TextView introText, TextView noteText, TextView contentText, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.disagreeText = disagreeText;
        this.agreeText = agreeText;
        this.contentText = contentText;
    }
}
