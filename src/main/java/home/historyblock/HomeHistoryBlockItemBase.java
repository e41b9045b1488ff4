package home.historyblock;

import androidx.databinding.ViewDataBinding;

import OooO0o.OooO00o.OooO00o.OooOOOO;

import com.gd.cin.dj.kbs.R;
import com.gd.cin.dj.kbs.dto.DjInfo;
import com.gd.cin.dj.kbs.viewmodel.HomeViewModel;

/**
 * Base holding a history entry and the view model; its subclasses inflate layout qj, while
 * HomeHistoryBlockItem uses qm.
 */
public abstract class HomeHistoryBlockItemBase extends OooOOOO {
    public HomeViewModel homeViewModel;
    public DjInfo djInfo;
    // 3 and 7 are the data binding variable ids of the layout
    @Override
    public void OooOoOO(ViewDataBinding binding) {
        binding.setVariable(3, djInfo);
        binding.setVariable(7, homeViewModel);
    }
    @Override
    public int OooO() {
        return R.layout.qj;
    }
}
