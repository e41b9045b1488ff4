/*
 * Base for data-bound fragments: onCreateView inflates the subclass's layout into a binding and
 * obtains the view model whose class ViewModelClassFinder finds. onViewCreated then calls
 * initView, so both are ready by the time it runs.
 */
package app.ads.model;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.log.store.ViewModelClassFinder;

/**
 * The base of the app's fragments, as BaseActivity is of its screens: the layout's binding, a view model of the
 * class the subclass names, then initView.
 */
public abstract class BaseFragment<Binding extends ViewDataBinding, VM extends ViewModel> extends Fragment {
    public Binding binding;
    public VM viewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutResId(), container, false);
        // Uses the view's lifecycle rather than the fragment's, so bound LiveData stops updating
        // once the view is destroyed.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        Class<VM> viewModelClass = ViewModelClassFinder.getViewModelClass(this);
        // When no class is found, viewModel stays null and subclasses must not use it.
        if (viewModelClass != null) {
            viewModel = new ViewModelProvider(this).get(viewModelClass);
        }
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    public abstract int getLayoutResId();

    public abstract void initView();
}
