/*
 * Drives the main screen after sign-in and reads the coin panels of the home and mine fragments.
 * Both start at zero, both follow the balance when signing adds 100 coins, and the mine panel
 * shows the money value with two decimals. The iv_go_tx button starts PayPostActivity.
 */
package app.client.sdk.gold.coin.base.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.TextView;

import com.cg.sd.kl.impl.goldcoin.ui.activity.PayPostActivity;
import com.gd.cin.dj.kbs.MainActivity;
import com.gd.cin.dj.kbs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.client.sdk.gold.coin.base.GoldCoinSdk;
import app.client.sdk.gold.coin.base.CoinTestSupport;
import app.databinding.BottomNavBindingBase;
import app.res.ids.ViewIds;
import app.ui.fragment.MineFragment;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GoldCoinPanelTest {

    @Test
    public void homeAndMineShowTheBalanceWhichFollowsAChangeAndWithdrawOpensPayPost() throws Exception {
        final GoldCoinSdk sdk = CoinTestSupport.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavBindingBase) main.binding).bottomNav.setSelectedItemId(R.id.ahv);
        shadowOf(main.getMainLooper()).idle();
        final TextView homeCoins = main.homeFragment.coinPanel.coinTextView;
        MineFragment mine = main.mineFragment;
        final TextView mineCoins = mine.coinPanel.coinTextView;
        assertEquals("0", homeCoins.getText().toString());
        assertEquals("0.00", mine.coinPanel.yuanTextView.getText().toString());

        sdk.sign(null);
        // Both panels are refreshed by the SDK's answer on the looper, so the test waits until
        // both texts read 100.
        CoinTestSupport.await(() -> "100".equals(homeCoins.getText().toString())
                && "100".equals(mineCoins.getText().toString()));
        // 100 coins show as "0.10".
        assertEquals("0.10", mine.coinPanel.yuanTextView.getText().toString());

        // Nothing really launches under Robolectric, so the click is checked through the shadow's
        // record of started activities.
        mine.getView().findViewById(ViewIds.iv_go_tx).performClick();
        assertEquals(PayPostActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
