package app.ui.main;

import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.gd.cin.dj.kbs.MainActivity;
import com.gd.cin.dj.kbs.R;
import com.google.android.material.navigation.NavigationBarView;

import app.ui.fragment.MineFragment;

//首页tab点击监听
public final class MainNavListener implements NavigationBarView.OnItemSelectedListener {
    /**
     * Keeps the host activity; no other state is set here.
     */
    public final MainActivity activity;

    public MainNavListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.ahu) {
            activity.switchFragment(activity.homeFragment);
        } else if (item.getItemId() == R.id.ahv) {
            if (activity.pagerFragment == null) {
                activity.pagerFragment = new MineFragment();
            }
            activity.switchFragment(activity.pagerFragment);
        }
        return true;
    }
}
