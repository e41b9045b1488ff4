/*
 * Signs in, signs once so the cash balance reaches 10, and opens PayPostActivity, whose balance
 * text shows 10 as 0.10. Choosing the second amount, 0.50, and submitting is refused with a toast
 * and leaves cash at 10. Choosing the first, 0.10, and submitting brings the text to 0.00 with a
 * confirmation toast. The history link starts PayHistoryActivity, built here from that intent; its
 * list then holds one 0.10 yuan row and hides the no-data text.
 */
package com.cg.sd.kl.impl.goldcoin.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.client.sdk.gold.coin.base.GoldCoinSdk;
import app.client.sdk.gold.coin.base.CoinTestSupport;
import app.res.ids.ViewIds;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayPostActivityTest {

    @Test
    public void withdrawalTakesTheAmountFromTheBalanceAndShowsInTheHistory() throws Exception {
        final GoldCoinSdk sdk = CoinTestSupport.signIn();
        sdk.sign(null);
        // Cash is held in hundredths: the value 10 is shown as "0.10" just below.
        CoinTestSupport.await(() -> sdk.cash == 10);
        PayPostActivity post = Robolectric.buildActivity(PayPostActivity.class).setup().get();
        final TextView cash = post.findViewById(ViewIds.tv_cur_yue);
        assertEquals("0.10", cash.getText().toString());

        // 0.50 is more than there is: refused, nothing taken.
        ((ViewGroup) post.findViewById(ViewIds.money_recycler_list)).getChildAt(1).performClick();
        // The amount row must be clicked before submitting; the submit uses whichever row was
        // chosen last.
        post.findViewById(ViewIds.request_pay_post).performClick();
        CoinTestSupport.await(() -> "balance too low".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal leaves cash untouched: still 10, that is 0.10.
        assertEquals(10, sdk.cash);

        ((ViewGroup) post.findViewById(ViewIds.money_recycler_list)).getChildAt(0).performClick();
        post.findViewById(ViewIds.request_pay_post).performClick();
        CoinTestSupport.await(() -> "0.00".equals(cash.getText().toString()));
        // Success empties the balance, 10 − 10 = 0, shown as "0.00".
        assertEquals("Withdrawal of 0.10 yuan submitted", ShadowToast.getTextOfLatestToast());

        post.findViewById(ViewIds.tv_history).performClick();
        Intent history = shadowOf(post).getNextStartedActivity();
        // Robolectric only records the started intent, so the test builds PayHistoryActivity
        // itself with that intent to pass on its extras.
        final PayHistoryActivity page = Robolectric.buildActivity(PayHistoryActivity.class, history).setup().get();
        final ViewGroup rows = page.findViewById(ViewIds.recycler_list);
        CoinTestSupport.await(() -> rows.getChildCount() == 1);
        assertEquals("0.10 yuan", ((TextView) rows.getChildAt(0).findViewById(ViewIds.tv_money)).getText().toString());
        assertEquals(View.GONE, page.findViewById(ViewIds.tv_no_data).getVisibility());
    }
}
