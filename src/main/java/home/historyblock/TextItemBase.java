/*
 * Data-binding model for layout qh that sets text as a binding variable on each bind; a null text
 * is passed through as null.
 */
package home.historyblock;

import com.airbnb.epoxy.DataBindingEpoxyModel;

import androidx.databinding.ViewDataBinding;


import com.gd.cin.dj.kbs.R;

public class TextItemBase extends DataBindingEpoxyModel {
    public String text;

    @Override
    protected void setDataBindingVariables(ViewDataBinding viewBinding) {
        // generated binding variable id of the layout
        viewBinding.setVariable(4, text);
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.qh;
    }

}
