package home.historyblock;

import androidx.databinding.ViewDataBinding;

import OooO0o.OooO00o.OooO00o.OooOOOO;

import com.gd.cin.dj.kbs.R;

public abstract class NoDataItemBase extends OooOOOO {
    @Override
    public int OooO() {
        return R.layout.ql;
    }
    /**
     * Binds nothing: this row has no fields, only layout ql.
     */
    @Override
    public void OooOoOO(ViewDataBinding viewDataBinding) {

    }
}
