/*
 * Links a tap on the floating magnet view to MainActivity's bottom navigation. The activity's
 * binding is read at each tap, so it must exist by the first one.
 */
package app.ui.main;

import com.cg.sd.kl.impl.goldcoin.ui.floating.FloatingLayout;
import com.gd.cin.dj.kbs.MainActivity;
import com.gd.cin.dj.kbs.R;

import app.client.sdk.gold.coin.base.ui.floating.MagnetViewListener;

public class FloatingSelectCoinsListener implements MagnetViewListener {
    public final MainActivity activity;

    public FloatingSelectCoinsListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(FloatingLayout layout) {
        // Each time the floating layout is tapped, the bottom navigation selects the coins tab, R.id.aht.
        activity.binding.bottomNav.setSelectedItemId(R.id.aht);
    }
}
