package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;

public abstract class RecyclerBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final EpoxyRecyclerView recyclerView;


    /**
     * Keeps the image and recycler views; the TextView argument is accepted but not stored.
     */
    public RecyclerBindingBase(Object obj, View view, int i, ImageView imageView, EpoxyRecyclerView recyclerView, TextView textView) {
        super(obj, view, i);
        this.imageView = imageView;
        this.recyclerView = recyclerView;
    }
}
