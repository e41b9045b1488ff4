/*
 * Binds a HomeTitleDto and the shared HomeViewModel into one title layout; HomeTitleViewItem adds
 * the controller checks and equality on top.
 */
package home.historyblock;

import com.airbnb.epoxy.DataBindingEpoxyModel;

import androidx.databinding.ViewDataBinding;


import com.gd.cin.dj.kbs.R;
import com.gd.cin.dj.kbs.dto.HomeTitleDto;
import com.gd.cin.dj.kbs.viewmodel.HomeViewModel;

public abstract class HomeTitleItemBase extends DataBindingEpoxyModel {
    public HomeTitleDto homeTitleDto;
    public HomeViewModel homeViewModel;
    // 2 and 7 are the data binding variable ids of the layout
    @Override
    protected void setDataBindingVariables(ViewDataBinding binding) {
        // Fields are read at bind time, so later changes show only after a rebind.
        binding.setVariable(2, homeTitleDto);
        binding.setVariable(7, homeViewModel);
    }
    @Override
    protected int getDefaultLayout() {
        return R.layout.qo;
    }
}
