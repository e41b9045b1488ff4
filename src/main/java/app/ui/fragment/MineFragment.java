package app.ui.fragment;

import app.databinding.DjItemBinding;

import android.view.View;

import app.ads.model.BaseFragment;
import app.client.sdk.gold.coin.base.GoldCoinSdk;
import app.client.sdk.gold.coin.base.ui.GoldCoinPanel;
import app.util.device.BindingAdapters;

import com.gd.cin.dj.kbs.R;
import com.gd.cin.dj.kbs.activity.WebActivity;
import com.qy.shortapp.base.BaseViewModel;

public class MineFragment extends BaseFragment<DjItemBinding, BaseViewModel> implements View.OnClickListener {
    public GoldCoinPanel loader;
    @Override
    public int getLayoutResId() {
        return R.layout.at;
    }

    @Override
    public void initView() {
        // User info is bound only for a nonzero uid.
        if (BindingAdapters.getUserInfo().getUid() != 0) {
            binding.setVariable(5, BindingAdapters.getUserInfo());
        }
        // These four views share the onClick handler below.
        binding.scriptName.setOnClickListener(this);
        binding.date.setOnClickListener(this);
        binding.author.setOnClickListener(this);
        binding.title.setOnClickListener(this);
        // The coin panel and its refresh channel are set up only when coins are enabled. Otherwise
        // loader stays null.
        if (!BindingAdapters.getUserInfo().isCoinEnabled()) {
            return;
        }
        BindingAdapters.getChannel("minefragment_goldview_key", String.class)
                .observe(this, new MineRefreshObserver(this));
        loader = new GoldCoinPanel(getActivity(), 100);
        loader.createView(binding.infoLayout);

        GoldCoinSdk.getInstance().refreshUser(null);
    }

    /**
     * Three ids each open a web page with its own title. Any other id is ignored.
     */
    @Override
    public void onClick(View view) {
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
