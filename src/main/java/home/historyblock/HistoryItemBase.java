package home.historyblock;

import androidx.databinding.ViewDataBinding;

import app.ui.binding.ModelBase;

import com.gd.cin.dj.kbs.R;
import com.gd.cin.dj.kbs.dto.DjInfo;
import com.gd.cin.dj.kbs.viewmodel.HistoryViewModel;

/**
 * Binds djInfo and historyViewModel into layout qg. Null values are passed to the binding
 * unchanged.
 */
public abstract class HistoryItemBase extends ModelBase {
    public DjInfo djInfo;
    public HistoryViewModel historyViewModel;

    @Override
    public void bindVariables(ViewDataBinding viewBinding) {
        // generated binding variable ids of the layout
        viewBinding.setVariable(3, djInfo);
        viewBinding.setVariable(7, historyViewModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.qg;
    }
}
