/*
 * Routes the user at launch: reads a stored flag, opens WelcomActivity when the flag is false or
 * absent and MainActivity otherwise, then finishes itself.
 */
package com.gd.cin.dj.kbs;

import app.databinding.GuideBindingBase;
import app.util.device.BindingAdapters;

import android.content.Intent;

import com.qy.shortapp.base.BaseActivity;
import com.qy.shortapp.base.BaseViewModel;

public class GuideActivity extends BaseActivity<GuideBindingBase, BaseViewModel> {

    @Override
    public int getLayoutResId() {
        return R.layout.a2;
    }

    @Override
    public void initData() {}

    @Override
    public void initView() {
        boolean isFirst = (boolean) BindingAdapters.readFlag(this, "wei_duanju_LAUNCHER", false);
        if (!isFirst) {
            startActivity(new Intent(this, WelcomActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        // Finishing removes this screen, so pressing Back on the next screen does not return here.
        finish();
    }
}
