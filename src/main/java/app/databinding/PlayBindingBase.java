/*
 * Base for the play binding. It forwards the component, root and field count to ViewDataBinding
 * and keeps public references to the container LinearLayout and the title TextView, which callers
 * use directly.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class PlayBindingBase extends ViewDataBinding {

    /**
     * Set once from the subclass's slot 2.
     */
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView titleText;


    /**
     * Keeps the container and title; the player container is accepted but not stored.
     */
    public PlayBindingBase(Object bindingComponent, View root, int localFieldCount, FrameLayout playerContainer, LinearLayout container, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.titleText = titleText;
    }
}
