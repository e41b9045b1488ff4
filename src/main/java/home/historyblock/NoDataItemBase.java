/*
 * Empty-state row model that inflates one fixed layout and sets no binding variables, so every
 * bind looks the same.
 */
package home.historyblock;

import com.airbnb.epoxy.DataBindingEpoxyModel;

import androidx.databinding.ViewDataBinding;


import com.gd.cin.dj.kbs.R;

public abstract class NoDataItemBase extends DataBindingEpoxyModel {
    @Override
    protected int getDefaultLayout() {
        return R.layout.ql;
    }
    @Override
    protected void setDataBindingVariables(ViewDataBinding viewDataBinding) {

    }
}
