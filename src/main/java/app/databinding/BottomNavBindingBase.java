package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public abstract class BottomNavBindingBase extends ViewDataBinding {

    @NonNull
    public final BottomNavigationView bottomNav;


    /**
     * Only the bottom navigation is stored; the fragment container is accepted and not kept.
     */
    public BottomNavBindingBase(Object bindingComponent, View root, int localFieldCount, BottomNavigationView bottomNav, FrameLayout container) {
        super(bindingComponent, root, localFieldCount);
        this.bottomNav = bottomNav;
    }
}
