package home.historyblock;

import com.airbnb.epoxy.DataBindingEpoxyModel;

import android.app.Activity;

import androidx.databinding.ViewDataBinding;


import com.gd.cin.dj.kbs.R;

/**
 * Uses layout qi. The activity field is held on the item but not bound.
 */
public abstract class HomeAdItemBase extends DataBindingEpoxyModel {

    public Activity activity;

    @Override
    protected int getDefaultLayout() {
        return R.layout.qi;
    }

    @Override
    protected void setDataBindingVariables(ViewDataBinding viewBinding) {
    }

}
