package home.historyblock;

import androidx.databinding.ViewDataBinding;

import OooO0o.OooO00o.OooO00o.OooOOOO;

import com.gd.cin.dj.kbs.R;
import com.gd.cin.dj.kbs.dto.HomeTitleDto;
import com.gd.cin.dj.kbs.viewmodel.HomeViewModel;

/**
 * Base for a title row binding homeTitleDto and homeViewModel into layout qo; HomeTitleViewItem
 * extends it.
 */
public abstract class HomeTitleItemBase extends OooOOOO {
    public HomeTitleDto homeTitleDto;
    public HomeViewModel homeViewModel;
    // 2 and 7 are the data binding variable ids of the layout
    @Override
    public void OooOoOO(ViewDataBinding binding) {
        binding.setVariable(2, homeTitleDto);
        binding.setVariable(7, homeViewModel);
    }
    @Override
    public int OooO() {
        return R.layout.qo;
    }
}
