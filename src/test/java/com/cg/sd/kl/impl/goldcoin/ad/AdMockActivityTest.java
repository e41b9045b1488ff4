/*
 * Builds AdMockActivity with a recording AdCallback in its static adListener, then advances the
 * main looper's clock to follow the countdown. The count text starts at 5S and steps down once a
 * second. Until the countdown ends the close button stays hidden and only onAdShow has fired;
 * after that onAdCompleted fires once and the button appears. Back does not close the activity;
 * the button finishes it and fires onAdClosed.
 */
package com.cg.sd.kl.impl.goldcoin.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.res.ids.ViewIds;
import lib.sdk.gold.base.common.core.ad.AdCallback;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdMockActivityTest {

    @Test
    public void countsDownItsSecondsThenRewardsOnceAndCloses() {
        final List<String> events = new ArrayList<>();
        // Set before the activity is built, so the onAdShow fired during setup is recorded.
        AdMockActivity.adListener = new AdCallback() {
            @Override
            public void onAdShow() {
                events.add("show");
            }

            @Override
            public void onAdCompleted() {
                events.add("completed");
            }

            @Override
            public void onAdClosed() {
                events.add("closed");
            }
        };
        ActivityController<AdMockActivity> controller = Robolectric.buildActivity(AdMockActivity.class).setup();
        AdMockActivity ad = controller.get();
        TextView count = ad.findViewById(ViewIds.video_count);
        assertEquals("5S", count.getText().toString());

        // 4.5 seconds of clock time: from 5S, four one-second steps reach 1S while the fifth has
        // not come yet, so the countdown has not ended.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
        assertEquals("1S", count.getText().toString());
        assertEquals(View.GONE, ad.closeButton.getVisibility());
        assertEquals(List.of("show"), events);

        // Three more seconds go past the end of the countdown, yet completed is recorded only
        // once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, ad.closeButton.getVisibility());
        assertEquals(List.of("show", "completed"), events);

        // Back is ignored at this point; only the close button may end the activity.
        ad.onBackPressed();
        assertTrue(!ad.isFinishing());
        ad.closeButton.performClick();
        assertTrue(ad.isFinishing());
        assertEquals(List.of("show", "completed", "closed"), events);
    }
}
