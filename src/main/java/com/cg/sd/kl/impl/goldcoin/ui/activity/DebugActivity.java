package com.cg.sd.kl.impl.goldcoin.ui.activity;

import app.client.sdk.gold.coin.base.AppContext;
import app.res.ids.ViewIds;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 调试页面
 */
public class DebugActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        throw null;
    }

    @Override
    public void onClick(View v) {
        // Only the first branch whose id matches runs; any other id does nothing.
        int viewId = v.getId();
        if (viewId == ViewIds.login) {
            // Reading the version name is best effort: NameNotFoundException or any other failure
            // is printed, and the step after the try still runs.
            PackageManager packageManager = getPackageManager();
            try {
                String versionName = packageManager.getPackageInfo(getPackageName(), 0).versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }
            AppContext.getContext();
            throw null;
        } else if (viewId == ViewIds.request_sign) {
            AppContext.getContext();
            throw null;
        } else if (viewId == ViewIds.request_sign_list) {
            AppContext.getContext();
            throw null;
        } else if (viewId == ViewIds.request_task_list) {
            AppContext.getContext();
            throw null;
        } else if (viewId == ViewIds.open_task_list) {
            AppContext.getContext();
            throw null;
        } else if (viewId == ViewIds.request_give_reward) {
            AppContext.getContext();
            throw null;
        } else if (viewId == ViewIds.request_report_video_status) {
            AppContext.getContext();
            throw null;
        } else if (viewId == ViewIds.request_update) {
            AppContext.getContext();
            throw null;
        }
    }
}
