package app.ui.main;

import com.cg.sd.kl.impl.goldcoin.ui.floating.FloatingLayout;
import com.gd.cin.dj.kbs.MainActivity;
import com.gd.cin.dj.kbs.R;
import com.qy.shortapp.base.BaseActivity;

import app.databinding.BottomNavBindingBase;

import app.client.sdk.gold.coin.base.ui.floating.MagnetViewListener;

public class FloatingSelectHomeListener implements MagnetViewListener {
    public final MainActivity activity;

    public FloatingSelectHomeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(FloatingLayout layout) {
        // Each time the floating layout is tapped, the bottom navigation selects R.id.aht. The
        // binding must be a BottomNavBindingBase or the cast throws.
        BaseActivity baseActivity = activity;
        ((BottomNavBindingBase) baseActivity.binding).bottomNav.setSelectedItemId(R.id.aht);
    }
}
