/*
 * Signs in through CoinTestSupport, opens DebugActivity and presses its buttons in turn, waiting
 * each time for the infos text to show the JSON or error the request produced. A first sign gives
 * days 1 and sets coins to 100, and the update check answers need_update false. A second sign on
 * the same day is refused. Give-reward first starts AdMockActivity and asks for the reward only
 * once that activity's listener reports completion, raising coins by 200.
 */
package com.cg.sd.kl.impl.goldcoin.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.TextView;

import com.cg.sd.kl.impl.goldcoin.ad.AdMockActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.client.sdk.gold.coin.base.GoldCoinSdk;
import app.client.sdk.gold.coin.base.CoinTestSupport;
import app.res.ids.ViewIds;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DebugActivityTest {

    @Test
    public void buttonsFireTheRequestsAndShowTheAnswers() throws Exception {
        // The returned sdk is the instance whose coins field the asserts read.
        GoldCoinSdk sdk = CoinTestSupport.signIn();
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class).setup().get();
        final TextView infos = debug.findViewById(ViewIds.infos);

        debug.findViewById(ViewIds.request_sign).performClick();
        // The answer reaches infos asynchronously, so each click is followed by await on a
        // condition over the text rather than by a direct assert.
        CoinTestSupport.await(() -> infos.getText().toString().contains("\"days\":1"));
        assertEquals(100, sdk.coins);

        debug.findViewById(ViewIds.request_update).performClick();
        CoinTestSupport.await(() -> infos.getText().toString().contains("need_update"));
        assertEquals(false, new JSONObject(infos.getText().toString()).getBoolean("need_update"));

        debug.findViewById(ViewIds.request_sign).performClick();
        // The whole text must equal the error, so the earlier JSON must have been replaced, not
        // appended to.
        CoinTestSupport.await(() -> infos.getText().toString().equals("error: already signed today"));

        // The reward is asked for only after the reward ad.
        debug.findViewById(ViewIds.request_give_reward).performClick();
        assertEquals(AdMockActivity.class.getName(),
                shadowOf(debug).getNextStartedActivity().getComponent().getClassName());
        // The test calls onAdCompleted on the static listener itself instead of running the ad
        // activity's countdown.
        AdMockActivity.adListener.onAdCompleted();
        CoinTestSupport.await(() -> infos.getText().toString().contains("\"coins\":200"));
        // 100 from the first sign plus the 200 reward gives 300.
        assertTrue(sdk.coins == 300);
    }
}
