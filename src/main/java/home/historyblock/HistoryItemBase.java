/*
 * Abstract data-binding model for layout qg that copies djInfo and historyViewModel into the
 * binding whenever Epoxy binds it.
 */
package home.historyblock;

import com.airbnb.epoxy.DataBindingEpoxyModel;

import androidx.databinding.ViewDataBinding;


import com.gd.cin.dj.kbs.R;
import com.gd.cin.dj.kbs.dto.DjInfo;
import com.gd.cin.dj.kbs.viewmodel.HistoryViewModel;

public abstract class HistoryItemBase extends DataBindingEpoxyModel {
    public DjInfo djInfo;
    public HistoryViewModel historyViewModel;

    @Override
    protected void setDataBindingVariables(ViewDataBinding viewBinding) {
        // generated binding variable ids of the layout
        viewBinding.setVariable(3, djInfo);
        // Variable id 7 is also the id CycleItemBase uses for its view model.
        viewBinding.setVariable(7, historyViewModel);
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.qg;
    }
}
