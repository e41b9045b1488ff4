/*
 * Hosts MainActivity's dramaWidget fragment as a child of this tab, in layout R.layout.av. The
 * host must be MainActivity, or the cast throws.
 */
package app.ui.fragment;

import app.databinding.DrawFeedBindingBase;

import com.gd.cin.dj.kbs.MainActivity;
import com.gd.cin.dj.kbs.R;
import com.qy.shortapp.base.BaseViewModel;

import app.ads.model.BaseFragment;

/**
 * The drama feed tab: MainActivity's DP draw widget inside fragment_yl.
 */
public class DrawFragment extends BaseFragment<DrawFeedBindingBase, BaseViewModel> {

    @Override
    public int getLayoutResId() {
        return R.layout.av;
    }

    @Override
    public void initView() {
        // The check stops a second copy from being added when initView runs again after the child
        // was restored with this fragment's state.
        if (getChildFragmentManager().findFragmentById(R.id.fp) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fp, ((MainActivity) requireActivity()).dramaWidget.getFragment())
                    .commit();
        }
    }
}
