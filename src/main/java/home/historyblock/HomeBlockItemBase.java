/*
 * Epoxy data-binding model for one home-grid item. Both fields must be set before the model binds,
 * because setDataBindingVariables copies them into the layout's binding each time Epoxy binds the
 * view.
 */
package home.historyblock;

import com.airbnb.epoxy.DataBindingEpoxyModel;

import androidx.databinding.ViewDataBinding;


import com.gd.cin.dj.kbs.R;
import com.gd.cin.dj.kbs.dto.DjInfo;
import com.gd.cin.dj.kbs.viewmodel.HomeViewModel;

/**
 * Base holding a drama entry of the home grid and the view model; its subclass inflates layout qj,
 * while HomeHistoryBlockItem uses qm.
 */
public abstract class HomeBlockItemBase extends DataBindingEpoxyModel {
    public HomeViewModel homeViewModel;
    public DjInfo djInfo;
    // 3 and 7 are the data binding variable ids of the layout
    @Override
    protected void setDataBindingVariables(ViewDataBinding binding) {
        binding.setVariable(3, djInfo);
        binding.setVariable(7, homeViewModel);
    }
    @Override
    protected int getDefaultLayout() {
        return R.layout.qj;
    }
}
