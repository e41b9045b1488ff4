/*
 * Title placeholder row model that inflates one fixed layout and puts no variables into its
 * binding, so it shows no data.
 */
package home.historyblock;

import com.airbnb.epoxy.DataBindingEpoxyModel;

import androidx.databinding.ViewDataBinding;


import com.gd.cin.dj.kbs.R;

public abstract class NullTitleItemBase extends DataBindingEpoxyModel {
    @Override
    protected int getDefaultLayout() {
        return R.layout.qp;
    }
    @Override
    protected void setDataBindingVariables(ViewDataBinding viewDataBinding) {

    }
}
