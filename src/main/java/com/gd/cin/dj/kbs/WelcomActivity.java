/*
 * Runs the first screen of the app. While it lives, it sits as the AppRegistrar singleton's
 * listener. One second after initView, a posted task shows an AgreementDialog whose callback holds
 * both this screen and the dialog. The task and the listener are both kept as fields so that
 * onDestroy can cancel the task and clear the listener. Clicks toggle an icon between a selected
 * image and an unselected one.
 */
package com.gd.cin.dj.kbs;

import android.view.View;

import com.gd.cin.dj.kbs.viewmodel.WelComViewModel;
import com.qy.shortapp.base.BaseActivity;

import app.ads.wxapi.AppRegistrar;
import app.ads.wxapi.RegistrarListener;
import app.databinding.WelcomeBindingBase;
import dialog.AgreementDialog;

public class WelcomActivity extends BaseActivity<WelcomeBindingBase, WelComViewModel> implements View.OnClickListener, RegistrarListener {
    public static final int DEFAULT_STATE = 0;
    /**
     * Kept so that onDestroy can remove the pending task.
     */
    public Runnable agreementTask;

    @Override
    public int getLayoutResId() {
        return R.layout.a8;
    }

    @Override
    public void initView() {
        // Cleared in onDestroy, so the singleton does not keep a destroyed screen as its listener.
        AppRegistrar.SingletonHolder.INSTANCE.listener = this;
        //延迟一秒弹窗
        binding.getRoot().postDelayed(agreementTask = new Runnable() {
            @Override
            public void run() {
                AgreementDialog agreementDialog = new AgreementDialog(WelcomActivity.this);
                agreementDialog.callback = new WelcomeDialogCallback(WelcomActivity.this, agreementDialog);
                agreementDialog.show();
            }
        }, 1000);
    }

    @Override
    public void initData() {
        // Both views share one click handler, and only the view with id R.id.i9 is acted on.
        binding.nav.setOnClickListener(this);
        binding.iconView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.i9) {
            // The view's selected state doubles as the checkbox state, and the image changes with
            // it.
            if (binding.iconView.isSelected()) {
                binding.iconView.setSelected(false);
                binding.iconView.setImageResource(R.drawable.v2);
            } else {
                binding.iconView.setSelected(true);
                binding.iconView.setImageResource(R.drawable.v3);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The agreement dialog is not shown on a screen that is gone.
        binding.getRoot().removeCallbacks(agreementTask);
        AppRegistrar.SingletonHolder.INSTANCE.listener = null;
    }

}
