/*
 * Base fragment that chooses its page from whether GoldCoinSdk reports coins as enabled. It stores
 * its host activity as a context and attaches that activity to the SDK after the activity is
 * created.
 */
package app.client.sdk.gold.coin.base.ui.fragment;

import app.client.sdk.gold.coin.base.GoldCoinSdk;
import app.res.ids.LayoutIds;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

    public Context hostContext;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This field is set only here, so it is null before onCreate runs.
        hostContext = getActivity();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // In the fragment lifecycle, this callback runs after onCreateView, so the layout has
        // already been chosen when the activity is attached to the SDK.
        GoldCoinSdk.getInstance().attach(getActivity());
    }

    /**
     * The layout is inflated with attachToRoot false because the fragment manager adds the
     * returned view to the container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A user without coins gets the page that says the coins are not offered.
        return inflater.inflate(GoldCoinSdk.getInstance().isCoinEnabled()
                ? LayoutIds.gold_fragment_main : LayoutIds.gold_fragment_not_support, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
