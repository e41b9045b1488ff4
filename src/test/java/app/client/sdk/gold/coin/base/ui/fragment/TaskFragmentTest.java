/*
 * Hosts the SDK's task fragment in a bare FragmentActivity and walks its flow. The seven-day
 * sign-in row and four tasks load, and a sign-in click disables the button, selects the first day
 * and toasts "+100 coins". The reward video task starts AdMockActivity, and its completion takes
 * the balance to 300. A final click starts PayPostActivity.
 */
package app.client.sdk.gold.coin.base.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cg.sd.kl.impl.goldcoin.ad.AdMockActivity;
import com.cg.sd.kl.impl.goldcoin.ui.activity.PayPostActivity;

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
public class TaskFragmentTest {

    @Test
    public void taskCentreSignsInPlaysTheRewardAdAndOpensWithdrawal() throws Exception {
        final GoldCoinSdk sdk = CoinTestSupport.signIn();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views can be found on the next
        // line.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, sdk.createTaskFragment()).commitNow();
        // Going through the root view lets later lookups search the whole page.
        final View page = host.findViewById(ViewIds.tx).getRootView();
        final ViewGroup days = page.findViewById(ViewIds.day_list);
        final ViewGroup tasks = page.findViewById(ViewIds.task_list);
        // Both lists fill from the SDK's answers on the looper, so the test waits for 7 days and 4
        // tasks together.
        CoinTestSupport.await(() -> days.getChildCount() == 7 && tasks.getChildCount() == 4);
        final TextView sign = page.findViewById(ViewIds.tv_dkqd);
        assertTrue(sign.isEnabled());

        sign.performClick();
        // The disabled button and the selected first day both follow the answer, so they are
        // awaited together.
        CoinTestSupport.await(() -> !sign.isEnabled() && days.getChildAt(0).isSelected());
        assertEquals("+100 coins", ShadowToast.getTextOfLatestToast());
        assertEquals("100", ((TextView) page.findViewById(ViewIds.tv_cur_jb)).getText().toString());

        // Tasks: sign-in, reward video, episodes, ring. The episodes task waits for 3 watched episodes.
        View episodes = tasks.getChildAt(2).findViewById(ViewIds.tv_state_btn);
        // With no watched episodes, the episodes button stays disabled and shows watched over
        // needed, here 0 of 3.
        assertFalse(episodes.isEnabled());
        assertEquals("0/3", ((TextView) episodes).getText().toString());

        // Child 1 is the reward video task. Its button's start of AdMockActivity is read from the
        // shadow, since nothing launches.
        tasks.getChildAt(1).findViewById(ViewIds.tv_state_btn).performClick();
        assertEquals(AdMockActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // The test completes the ad itself through the static listener. The reward lifts the
        // balance from 100 to 300, which is 200 coins.
        AdMockActivity.adListener.onAdCompleted();
        CoinTestSupport.await(() -> sdk.coins == 300);

        page.findViewById(ViewIds.tx).performClick();
        assertEquals(PayPostActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
