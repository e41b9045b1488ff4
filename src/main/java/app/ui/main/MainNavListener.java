package app.ui.main;

import com.gd.cin.dj.kbs.MainActivity;
import com.google.android.material.navigation.NavigationBarView;

//首页tab点击监听
public final class MainNavListener implements NavigationBarView.OooO0OO_2 {
    /**
     * Keeps the host activity; no other state is set here.
     */
    public final MainActivity activity;

    public MainNavListener(MainActivity activity) {
        this.activity = activity;
    }
}
