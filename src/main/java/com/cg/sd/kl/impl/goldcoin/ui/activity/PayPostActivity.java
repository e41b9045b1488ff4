/*
 * Withdrawal-request screen: it builds one selectable item for each entry of AMOUNTS, keeps the
 * chosen value in amount and sends it to GoldCoinSdk.payPost on submit. Each item carries its
 * amount as a view tag, and onClick tells items from the submit and history buttons only by view
 * id, so the inflated item must have the tv_money id for selection to work. After a successful
 * withdrawal the balance view is bound again and a toast names the sum; a failure toasts the SDK
 * error. The history button opens PayHistoryActivity.
 */
package com.cg.sd.kl.impl.goldcoin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.gd.cin.dj.kbs.R;

import app.client.sdk.gold.coin.base.GoldCoinSdk;
import app.client.sdk.gold.coin.base.callback.ActionCallback;
import app.res.ids.LayoutIds;
import app.res.ids.ViewIds;

/**
 * 提现提交信息页面
 */
public class PayPostActivity extends BaseActivity implements View.OnClickListener {
    public static final int REQUEST_CODE = 0;
    /** The amounts offered, in fen. */
    public static final int[] AMOUNTS = {10, 50, 100, 500};

    /**
     * Starts at the first amount, matching the item that is preselected when the list is built.
     */
    public int amount = AMOUNTS[0];
    public ViewGroup amountList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.gold_activity_pay_post);
        amountList = findViewById(ViewIds.money_recycler_list);
        for (int fen : AMOUNTS) {
            TextView item = (TextView) getLayoutInflater().inflate(LayoutIds.gold_activity_pay_item, amountList, false);
            item.setText(getString(R.string.gold_yuan, GoldCoinSdk.yuan(fen)));
            // Stored as a boxed Integer so onClick can cast the tag back to the amount.
            item.setTag(fen);
            item.setSelected(fen == amount);
            item.setOnClickListener(this);
            amountList.addView(item);
        }
        findViewById(ViewIds.request_pay_post).setOnClickListener(this);
        findViewById(ViewIds.tv_history).setOnClickListener(this);
        // Fills the current-balance view through the SDK as soon as the screen opens.
        GoldCoinSdk.getInstance().bindBalance(null, findViewById(ViewIds.tv_cur_yue));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.tv_money) {
            amount = (Integer) v.getTag();
            // Marks only the clicked child as selected, giving single choice across the list.
            for (int i = 0; i < amountList.getChildCount(); i++) {
                amountList.getChildAt(i).setSelected(amountList.getChildAt(i) == v);
            }
        } else if (v.getId() == ViewIds.request_pay_post) {
            // Formatted and captured before the request, so the success toast names the amount
            // that was submitted even if the selection changes while waiting.
            final String yuan = GoldCoinSdk.yuan(amount);
            GoldCoinSdk.getInstance().payPost(amount, new ActionCallback() {
                @Override
                public void onFailure() {
                    Toast.makeText(PayPostActivity.this, GoldCoinSdk.getInstance().error, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess() {
                    // Binding again after success shows the balance reduced by the withdrawal.
                    GoldCoinSdk.getInstance().bindBalance(null, findViewById(ViewIds.tv_cur_yue));
                    Toast.makeText(PayPostActivity.this, getString(R.string.gold_withdraw_done, yuan), Toast.LENGTH_SHORT).show();
                }
            });
        } else if (v.getId() == ViewIds.tv_history) {
            startActivity(new Intent(this, PayHistoryActivity.class));
        }
    }
}
