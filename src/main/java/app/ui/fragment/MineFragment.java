/*
 * Profile page with links to the coin task list and to three web pages, plus a coin panel when
 * coins are enabled. initView binds user data and sends all four link clicks to onClick. It also
 * registers MineRefreshObserver, which binds coinPanel to the coin SDK when a refresh message
 * arrives.
 */
package app.ui.fragment;

import app.databinding.ProfileCardBindingBase;

import android.view.View;

import app.ads.model.BaseFragment;
import app.client.sdk.gold.coin.base.GoldCoinSdk;
import app.client.sdk.gold.coin.base.ui.GoldCoinPanel;
import app.util.device.BindingAdapters;

import com.gd.cin.dj.kbs.R;
import com.gd.cin.dj.kbs.activity.WebActivity;
import com.qy.shortapp.base.BaseViewModel;

public class MineFragment extends BaseFragment<ProfileCardBindingBase, BaseViewModel> implements View.OnClickListener {
    public GoldCoinPanel coinPanel;
    @Override
    public int getLayoutResId() {
        return R.layout.at;
    }

    @Override
    public void initView() {
        // User data is bound only for a nonzero uid. Otherwise the binding keeps its defaults.
        if (BindingAdapters.getUserInfo().getUid() != 0) {
            binding.setVariable(5, BindingAdapters.getUserInfo());
        }
        binding.privacyLink.setOnClickListener(this);
        binding.sdkListLink.setOnClickListener(this);
        binding.agreementLink.setOnClickListener(this);
        binding.coinPageLink.setOnClickListener(this);
        // The coin panel and its refresh channel are set up only when coins are enabled. Otherwise
        // coinPanel stays null.
        if (!BindingAdapters.getUserInfo().isCoinEnabled()) {
            return;
        }
        BindingAdapters.getChannel("minefragment_goldview_key", String.class)
                .observe(this, new MineRefreshObserver(this));
        coinPanel = new GoldCoinPanel(getActivity(), 100);
        coinPanel.createView(binding.coinPanelLayout);

        // coinPanel is assigned before this call, so a refresh message handled afterwards finds it
        // non-null.
        GoldCoinSdk.getInstance().refreshUser(null);
    }

    @Override
    public void onClick(View view) {
        // The coin-page id opens the SDK task list. The other three ids open WebActivity with a
        // title string and a fixed page. Unknown ids do nothing.
        switch (view.getId()) {
            case R.id.ay3:
                GoldCoinSdk.getInstance().openTaskList(getActivity());
                break;
            case R.id.azn:
                WebActivity.start(getActivity(), getString(R.string.o5), "http://www.app-vendor.example/agreement.html");
                break;
            case R.id.azf:
                WebActivity.start(getActivity(), getString(R.string.i0), "http://www.ad-partner.example/third.html");
                break;
            case R.id.az6:
                WebActivity.start(getActivity(), getString(R.string.hn), "http://www.app-vendor.example/privacy.html");
                break;
            default:
                break;
        }
    }
}
