/*
 * Base screen that styles the status bar, inflates a data-bound layout, optionally obtains a
 * ViewModel and then hands off to subclass hooks. onCreate fixes the order: status bar setup,
 * setContentView through DataBindingUtil, ViewModel lookup, initView, then initData, so both hooks
 * can use binding and viewModel.
 */
package com.qy.shortapp.base;

import app.immersion.StatusBarHelper;
import app.log.store.ViewModelClassFinder;
import app.ads.model.ThemeIds;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public abstract class BaseActivity<Binding extends ViewDataBinding, VM extends ViewModel>
        extends AppCompatActivity {


    public Binding binding;

    public VM viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper statusBarHelper = StatusBarHelper.of(this);
        statusBarHelper.barParams.statusBarColor = ContextCompat.getColor(statusBarHelper.activity, ThemeIds.transparent);
        statusBarHelper.setStatusBarDarkFont(false);
        statusBarHelper.setTransparentAlpha(true, 0.2f);
        statusBarHelper.init();
        binding = DataBindingUtil.setContentView(this, getLayoutResId());
        // When no class is found, viewModel stays null, so subclasses must check it before use.
        Class<VM> viewModelClass = ViewModelClassFinder.getViewModelClass(this);
        if (viewModelClass != null) {
            // A ViewModelProvider scoped to this activity returns the same instance across
            // configuration changes.
            viewModel = new ViewModelProvider(this).get(viewModelClass);
        }
        initView();
        initData();
    }
    public abstract void initView();
    public  abstract void initData();
    public abstract
    int getLayoutResId();
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
