/*
 * Fragment with a fixed layout whose initView does nothing, so it binds and listens to nothing.
 */
package app.ui.fragment;

import app.databinding.PlaceholderBindingBase;

import com.gd.cin.dj.kbs.R;
import com.qy.shortapp.base.BaseViewModel;

import app.ads.model.BaseFragment;

public  class PlaceholderFragment extends BaseFragment<PlaceholderBindingBase, BaseViewModel> {

    @Override
    public int getLayoutResId() {
        return R.layout.au;
    }

    @Override
    public void initView() {
    }
}
