package home.historyblock;

import android.app.Activity;

import androidx.databinding.ViewDataBinding;

import app.ui.binding.ModelBase;

import com.gd.cin.dj.kbs.R;

/**
 * Uses layout qi. The activity field is held on the item but not bound.
 */
public abstract class HomeAdItemBase extends ModelBase {

    public Activity activity;

    @Override
    public int getLayoutId() {
        return R.layout.qi;
    }

    @Override
    public void bindVariables(ViewDataBinding viewBinding) {
    }

}
