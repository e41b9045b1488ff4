/*
 * Handles bottom-navigation selections on the main screen. Each of four menu ids maps to a
 * fragment held on the activity, which switchFragment then shows. The task and mine fragments are
 * created on first selection and reused after that. The feed tab creates the drama widget and a
 * DrawFragment once the DP SDK reports success, and otherwise falls back to a placeholder.
 */
package app.ui.main;

import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.gd.cin.dj.kbs.MainActivity;
import com.gd.cin.dj.kbs.R;
import com.google.android.material.navigation.NavigationBarView;

import app.client.sdk.gold.coin.base.GoldCoinSdk;
import app.drama.ui.DramaInitializer;
import app.drama.ui.DrawListener;
import app.ui.fragment.DrawFragment;
import app.ui.fragment.MineFragment;
import app.ui.fragment.PlaceholderFragment;

//首页tab点击监听
public final class MainNavListener implements NavigationBarView.OnItemSelectedListener {
    public final MainActivity activity;

    public MainNavListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.ahu) {
            // The home fragment is used as the activity holds it; it is not created here.
            activity.switchFragment(activity.homeFragment);
        } else if (id == R.id.ahw) {
            // The feed needs the DP SDK: until it is ready the tab shows the placeholder, and the
            // first selection after that puts the feed in its place.
            if (activity.dramaWidget == null && DPSdk.isInitSuccess()) {
                activity.dramaWidget = DPSdk.factory().createDraw(DPWidgetDrawParams.obtain()
                        .listener(new DrawListener(DramaInitializer.DramaInitHolder.INSTANCE)));
                activity.feedFragment = new DrawFragment();
            } else if (activity.feedFragment == null) {
                activity.feedFragment = new PlaceholderFragment();
            }
            activity.switchFragment(activity.feedFragment);
        } else if (id == R.id.aht) {
            if (activity.taskFragment == null) {
                // The task fragment comes from the gold coin SDK rather than being built here.
                activity.taskFragment = GoldCoinSdk.getInstance().createTaskFragment();
            }
            activity.switchFragment(activity.taskFragment);
        } else if (id == R.id.ahv) {
            if (activity.mineFragment == null) {
                activity.mineFragment = new MineFragment();
            }
            activity.switchFragment(activity.mineFragment);
        }
        // Returning true for every item, including unmatched ids, lets the bar show the tapped
        // item as selected.
        return true;
    }
}
