/*
 * Debug screen that wires a fixed set of buttons to GoldCoinSdk requests and prints each result
 * into one text view. onCreate makes this activity the click listener of every button, and onClick
 * dispatches by view id to the matching SDK call. Most requests share the showAnswer callback,
 * which reads the result from the SDK singleton's error or answer field, so those fields must be
 * filled before the callback fires. The reward request is chained behind a reward ad instead of
 * being sent directly.
 */
package com.cg.sd.kl.impl.goldcoin.ui.activity;

import app.client.sdk.gold.coin.base.GoldCoinSdk;
import app.client.sdk.gold.coin.base.callback.ActionCallback;
import app.res.ids.LayoutIds;
import app.res.ids.ViewIds;
import lib.sdk.gold.base.common.core.ad.AdCallback;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * 调试页面
 */
public class DebugActivity extends BaseActivity implements View.OnClickListener {

    /** Shows the answer of a request in {@code infos}. */
    public final ActionCallback showAnswer = new ActionCallback() {
        @Override
        public void onFailure() {
            // The callback carries no data, so the message comes from the singleton's error field.
            show("error: " + GoldCoinSdk.getInstance().error);
        }

        @Override
        public void onSuccess() {
            show(String.valueOf(GoldCoinSdk.getInstance().answer));
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.gold_actvity_debug);
        // Each id here must exist in the debug layout, or findViewById returns null and
        // setOnClickListener throws.
        for (int id : new int[]{ViewIds.login, ViewIds.request_sign, ViewIds.request_sign_list,
                ViewIds.request_task_list, ViewIds.open_task_list, ViewIds.request_give_reward,
                ViewIds.request_report_video_status, ViewIds.request_update}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    public void show(String text) {
        ((TextView) findViewById(ViewIds.infos)).setText(text);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == ViewIds.login) {
            PackageManager packageManager = getPackageManager();
            // Stays null when the package lookup fails, and login is still called with that null.
            String versionName = null;
            try {
                versionName = packageManager.getPackageInfo(getPackageName(), 0).versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }
            GoldCoinSdk.getInstance().login(versionName, showAnswer);
        } else if (viewId == ViewIds.request_sign) {
            GoldCoinSdk.getInstance().sign(showAnswer);
        } else if (viewId == ViewIds.request_sign_list) {
            GoldCoinSdk.getInstance().signList(showAnswer);
        } else if (viewId == ViewIds.request_task_list) {
            GoldCoinSdk.getInstance().taskList(showAnswer);
        } else if (viewId == ViewIds.open_task_list) {
            GoldCoinSdk.getInstance().openTaskList(this);
            // openTaskList takes no callback, so this text is shown at once instead of after a
            // result.
            show("task list: coin tab selected");
        } else if (viewId == ViewIds.request_give_reward) {
            // The reward is the reward ad's: it is asked for once the ad was watched to its end.
            GoldCoinSdk.getInstance().showRewardAd(this, new AdCallback() {
                @Override
                public void onAdCompleted() {
                    GoldCoinSdk.getInstance().giveReward("ad", showAnswer);
                }

                // Closing the ad without completing it sends no reward request and shows nothing.
                @Override
                public void onAdClosed() {
                }
            });
        } else if (viewId == ViewIds.request_report_video_status) {
            // Sends fixed test values; only the answer or error is displayed.
            GoldCoinSdk.getInstance().reportVideoStatus(1, 1, showAnswer);
        } else if (viewId == ViewIds.request_update) {
            GoldCoinSdk.getInstance().checkUpdate(showAnswer);
        }
    }
}
