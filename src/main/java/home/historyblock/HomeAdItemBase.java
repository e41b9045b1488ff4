package home.historyblock;

import com.airbnb.epoxy.DataBindingEpoxyModel;

import android.app.Activity;

import androidx.databinding.ViewDataBinding;


import com.gd.cin.dj.kbs.R;

import ads.AdSdk;
import ads.info.AdContextHolder;
import app.databinding.HomeAdItemBindingBase;

/**
 * Uses layout qi. Once the ad SDK is started, the cell shows a feed ad in its container, for the item's activity.
 */
public abstract class HomeAdItemBase extends DataBindingEpoxyModel {

    public Activity activity;

    @Override
    protected int getDefaultLayout() {
        return R.layout.qi;
    }

    @Override
    protected void setDataBindingVariables(ViewDataBinding viewBinding) {
        if (AdContextHolder.sdkContext != null && activity != null) {
            AdSdk.showFeedAd(activity, ((HomeAdItemBindingBase) viewBinding).container);
        }
    }

}
