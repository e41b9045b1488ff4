/*
 * Binds the profile page's coin panel to the coin SDK when a non-empty message passes the
 * "refresh_data" check. It does nothing while coinPanel is null, as it is when coins are disabled.
 */
package app.ui.fragment;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import app.client.sdk.gold.coin.base.GoldCoinSdk;

public class MineRefreshObserver implements Observer<String> {
    public final MineFragment fragment;

    public MineRefreshObserver(MineFragment mineFragment) {
        this.fragment = mineFragment;
    }

    @Override
    public void onChanged(@Nullable String str) {
        if (!TextUtils.isEmpty(str)) {
            if ("refresh_data".endsWith(str) && fragment.coinPanel != null) {
                GoldCoinSdk.getInstance().bindPanel(fragment.coinPanel);
            }
        }
    }
}
