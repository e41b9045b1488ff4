/*
 * Describes one list row that shows a DjInfo record through a data-bound layout, passing the
 * layout both the record and the shared HomeViewModel each time the row is bound.
 */
package home.historyblock;

import com.airbnb.epoxy.DataBindingEpoxyModel;

import androidx.databinding.ViewDataBinding;


import com.gd.cin.dj.kbs.R;
import com.gd.cin.dj.kbs.dto.DjInfo;
import com.gd.cin.dj.kbs.viewmodel.HomeViewModel;

public class HomeHistoryBlockItem extends DataBindingEpoxyModel {
    public HomeViewModel homeViewModel;
    public DjInfo djInfo;
    // 3 and 7 are the data binding variable ids of the layout
    @Override
    protected void setDataBindingVariables(ViewDataBinding binding) {
        // Null field values are passed to the binding unchanged.
        binding.setVariable(3, djInfo);
        binding.setVariable(7, homeViewModel);
    }
    public HomeHistoryBlockItem() {
        super();
    }
    @Override
    protected int getDefaultLayout() {
        return R.layout.qm;
    }
}
