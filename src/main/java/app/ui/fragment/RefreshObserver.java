/*
 * On a non-empty message that passes the "refresh_data" check, reloads the home history row and
 * calls controller.refresh. It reads fragment.controller, which initView sets before registering
 * this observer.
 */
package app.ui.fragment;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

public class RefreshObserver implements Observer<String> {
    public final HomeFragment fragment;

    public RefreshObserver(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void onChanged(@Nullable String str) {
        if (!TextUtils.isEmpty(str)) {
            if ("refresh_data".endsWith(str)) {
                fragment.loadHistory();
                fragment.controller.refresh();
            }
        }
    }
}
