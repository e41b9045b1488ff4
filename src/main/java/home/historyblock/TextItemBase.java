package home.historyblock;

import androidx.databinding.ViewDataBinding;

import app.ui.binding.ModelBase;

import com.gd.cin.dj.kbs.R;

/**
 * Binds text into layout qh. A null text is passed to the binding unchanged.
 */
public class TextItemBase extends ModelBase {
    public String text;

    @Override
    public void bindVariables(ViewDataBinding viewBinding) {
        // generated binding variable id of the layout
        viewBinding.setVariable(4, text);
    }

    @Override
    public int getLayoutId() {
        return R.layout.qh;
    }

}
