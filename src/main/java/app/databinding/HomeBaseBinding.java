package app.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.gd.cin.dj.kbs.viewmodel.HomeViewModel;

public abstract class HomeBaseBinding extends ViewDataBinding {
    /**
     * HistoryButtonBinding assigns this in setVariable under binding id 7.
     */
    @Bindable
    public HomeViewModel viewModel;

    public HomeBaseBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
