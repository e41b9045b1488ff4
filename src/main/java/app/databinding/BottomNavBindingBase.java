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
     * Only the bottom navigation is stored; the FrameLayout argument is accepted and not kept.
     */
    public BottomNavBindingBase(Object obj, View view, int i, BottomNavigationView bottomNavigationView, FrameLayout frameLayout) {
        super(obj, view, i);
        this.bottomNav = bottomNavigationView;
    }
}
