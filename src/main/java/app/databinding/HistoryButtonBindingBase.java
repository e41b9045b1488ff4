/*
 * Abstract base that declares one bindable HomeViewModel field and no views. It is a plain field,
 * so writing it directly schedules no rebind, and the constructor only forwards to
 * ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.gd.cin.dj.kbs.viewmodel.HomeViewModel;

public abstract class HistoryButtonBindingBase extends ViewDataBinding {
    /**
     * HistoryButtonBinding assigns this in setVariable under binding id 7.
     */
    @Bindable
    public HomeViewModel viewModel;

    public HistoryButtonBindingBase(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
