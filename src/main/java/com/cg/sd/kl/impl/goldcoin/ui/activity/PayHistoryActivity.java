/*
 * Withdrawal-history screen: on creation it asks GoldCoinSdk for the history and, on success,
 * renders the "list" array of the answer as one inflated row per record. On failure the SDK error
 * text is written into the empty-state view instead. showHistory rebuilds the row container from
 * scratch and shows the empty-state view only when no row was added.
 */
package com.cg.sd.kl.impl.goldcoin.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.gd.cin.dj.kbs.R;

import org.json.JSONArray;
import org.json.JSONObject;

import app.client.sdk.gold.coin.base.GoldCoinSdk;
import app.client.sdk.gold.coin.base.callback.ActionCallback;
import app.res.ids.LayoutIds;
import app.res.ids.ViewIds;

/**
 * 提现历史记录页面
 */
public class PayHistoryActivity extends BaseActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.gold_activity_pay_history);
        GoldCoinSdk.getInstance().payHistory(new ActionCallback() {
            @Override
            public void onFailure() {
                ((TextView) findViewById(ViewIds.tv_no_data)).setText(GoldCoinSdk.getInstance().error);
            }

            @Override
            public void onSuccess() {
                // optJSONArray yields null when "list" is missing or not an array; showHistory
                // treats null as an empty list.
                showHistory(GoldCoinSdk.getInstance().answer.optJSONArray("list"));
            }
        });
    }

    /** One row a withdrawal, newest first; "no withdrawals" while there is none. */
    public void showHistory(JSONArray list) {
        ViewGroup rows = findViewById(ViewIds.recycler_list);
        // Clearing first makes a repeated call replace the rows instead of appending to them.
        rows.removeAllViews();
        // The null check sits in the loop condition, so a null list simply produces zero rows.
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject record = list.optJSONObject(i);
            View row = getLayoutInflater().inflate(LayoutIds.gold_activity_pay_history_item, rows, false);
            ((TextView) row.findViewById(ViewIds.tv_money)).setText(
                    getString(R.string.gold_yuan, GoldCoinSdk.yuan(record.optInt("amount"))));
            ((TextView) row.findViewById(ViewIds.tv_time)).setText(record.optString("time"));
            ((TextView) row.findViewById(ViewIds.tv_state)).setText(record.optString("state"));
            rows.addView(row);
        }
        // Based on actual child count, so an empty or missing list leaves the empty-state view
        // visible.
        findViewById(ViewIds.tv_no_data).setVisibility(rows.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
