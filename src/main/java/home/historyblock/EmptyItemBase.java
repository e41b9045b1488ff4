package home.historyblock;

import androidx.databinding.ViewDataBinding;

import app.ui.binding.ModelBase;

import com.gd.cin.dj.kbs.R;

/**
 * Uses layout qk and binds no variables.
 */
public class EmptyItemBase extends ModelBase {

    @Override
    public int getLayoutId() {
        return R.layout.qk;
    }

    @Override
    public void bindVariables(ViewDataBinding viewBinding) {
    }

}
