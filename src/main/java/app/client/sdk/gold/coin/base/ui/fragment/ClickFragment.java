package app.client.sdk.gold.coin.base.ui.fragment;

import app.res.ids.ViewIds;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cg.sd.kl.impl.goldcoin.ui.activity.PayPostActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens PayPostActivity from a click on the tx view.
 */
public class ClickFragment extends BaseFragment implements View.OnClickListener {

    public final List<View> clickableViews = new ArrayList<>();

    @Override
    public void onClick(View v) {
        // Clicks on views with any other id are ignored.
        if (v.getId() == ViewIds.tx) {
            Context activity = getActivity();
            Intent intent = new Intent(activity, PayPostActivity.class);
            intent.addFlags(268435456);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only delegates; visibility changes trigger nothing extra.
        super.onHiddenChanged(hidden);
    }
}
