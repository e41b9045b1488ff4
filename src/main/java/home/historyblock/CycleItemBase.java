package home.historyblock;

import androidx.databinding.ViewDataBinding;

import app.ui.binding.ModelBase;

import com.gd.cin.dj.kbs.R;
import com.gd.cin.dj.kbs.dto.CycleInfoDto;
import com.gd.cin.dj.kbs.viewmodel.CycleViewModel;

/**
 * Binds cycleInfo and cycleViewModel into layout qf. Null values are passed to the binding
 * unchanged.
 */
public abstract class CycleItemBase extends ModelBase {
    public CycleInfoDto cycleInfo;
    public CycleViewModel cycleViewModel;

    @Override
    public void bindVariables(ViewDataBinding viewBinding) {
        // generated binding variable ids of the layout
        viewBinding.setVariable(1, cycleInfo);
        viewBinding.setVariable(7, cycleViewModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.qf;
    }
}
