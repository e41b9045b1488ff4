/*
 * Abstract Epoxy data-binding model that inflates layout qf and pushes its two public fields into
 * the binding on every bind.
 */
package home.historyblock;

import com.airbnb.epoxy.DataBindingEpoxyModel;

import androidx.databinding.ViewDataBinding;


import com.gd.cin.dj.kbs.R;
import com.gd.cin.dj.kbs.dto.CycleInfoDto;
import com.gd.cin.dj.kbs.viewmodel.CycleViewModel;

public abstract class CycleItemBase extends DataBindingEpoxyModel {
    public CycleInfoDto cycleInfo;
    public CycleViewModel cycleViewModel;

    @Override
    protected void setDataBindingVariables(ViewDataBinding viewBinding) {
        // generated binding variable ids of the layout
        viewBinding.setVariable(1, cycleInfo);
        viewBinding.setVariable(7, cycleViewModel);
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.qf;
    }
}
