/*
 * Data-binding model with layout qk and no variables, so binding sets nothing and the layout shows
 * as declared.
 */
package home.historyblock;

import com.airbnb.epoxy.DataBindingEpoxyModel;

import androidx.databinding.ViewDataBinding;


import com.gd.cin.dj.kbs.R;

public class EmptyItemBase extends DataBindingEpoxyModel {

    @Override
    protected int getDefaultLayout() {
        return R.layout.qk;
    }

    @Override
    protected void setDataBindingVariables(ViewDataBinding viewBinding) {
    }

}
