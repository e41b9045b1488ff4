/*
 * Watches string signals for the home screen and, on a matching one, passes the fragment's current
 * coin panel to GoldCoinSdk.bindPanel again.
 */
package app.ui.fragment;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import app.client.sdk.gold.coin.base.GoldCoinSdk;

/**
 * Keeps the fragment only to read its coinPanel field at each change, so a panel created later is
 * picked up.
 */
public class HomeCoinRefreshObserver implements Observer<String> {
    public final HomeFragment fragment;

    public HomeCoinRefreshObserver(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    /**
     * Null or empty values are ignored, and nothing happens until the home coin panel has been
     * created.
     */
    @Override
    public void onChanged(@Nullable String str) {
        if (!TextUtils.isEmpty(str)) {
            if ("refresh_data".endsWith(str) && fragment.coinPanel != null) {
                GoldCoinSdk.getInstance().bindPanel(fragment.coinPanel);
            }
        }
    }
}
