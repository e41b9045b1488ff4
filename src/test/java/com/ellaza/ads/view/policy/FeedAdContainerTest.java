/*
 * Shows feed ads with AdSdk.showFeedAd in a FrameLayout set as an activity's content and checks
 * the layout it returns. The ad view logs its attach state under the feed_ad tag, joins
 * ViewRegistry while attached and leaves it when removed. A tap starts SdkActivity only when it
 * lands inside the ad's 100 by 100 bounds. FeedsListDispatchFrameLayout must send a tap to the
 * content or to the dispatcher view, by position. When Config.settings.enabled is true, a debug
 * overlay is added as a second child, and its drawing is checked.
 */
package com.ellaza.ads.view.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import ads.AdSdk;
import ads.AdSdkTest;
import app.player.ViewRegistry;
import com.baidu.mobads.sdk.api.XNativeView;
import com.ellaza.ads.view.FeedsListDispatchFrameLayout;
import com.ellaza.ads.view.policy.debug.DimmedDebugOverlayView;
import com.ellaza.ads.view.widget.SdkActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedAdContainerTest {
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() {
        // Reset before init, so AdSdk starts from a fresh static state in every test.
        AdSdkTest.reset();
        AdSdk.init(RuntimeEnvironment.getApplication());
        // The registry is shared by the whole process, so leftover views from other tests would
        // break the contains checks.
        ViewRegistry.getInstance().views.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        // Cleared last, so get(0) below is the ad's first message and not one logged by init or
        // activity setup.
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        // The enabled flag is static; turning it off keeps the overlay out of later tests.
        sdk.lib.ads.config.Config.settings.enabled = false;
    }

    /**
     * A DOWN and an UP at the same point 50 ms apart make a click, in the layout's own coordinates
     * since dispatchTouchEvent is called on it directly; View posts its click handler, so the
     * looper is idled before checking.
     */
    private void tap(FeedsListStatusFrameLayout layout, float x, float y) {
        long now = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void adReportsItsRealStateAndGetsOnlyItsOwnTouches() {
        FeedsListStatusFrameLayout layout = AdSdk.showFeedAd(activity, container);
        XNativeView ad = (XNativeView) layout.getChildAt(0);
        // A fixed 100 by 100 size gives the taps below a known inside, (50, 50), and outside,
        // (200, 200).
        ad.setLayoutParams(new FrameLayout.LayoutParams(100, 100));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("attached, shown true", ShadowLog.getLogsForTag("feed_ad").get(0).msg);
        assertTrue(ViewRegistry.getInstance().views.contains(ad));

        tap(layout, 200, 200);
        // The tap outside the ad's bounds must start nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        tap(layout, 50, 50);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SdkActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("about:blank", opened.getStringExtra(SdkActivity.EXTRA_URL));

        // Removing the views detaches the ad, which takes it out of the registry.
        container.removeAllViews();
        assertFalse(ViewRegistry.getInstance().views.contains(ad));
    }

    @Test
    public void dispatchLayoutForwardsOnlyTouchesOnItsDispatcher() {
        // Two 100 by 100 children: the content covers x 0 to 100 and the ad, moved right by a 200
        // margin, covers x 200 to 300; both are tapped at y 50.
        FeedsListDispatchFrameLayout layout = new FeedsListDispatchFrameLayout(activity, null);
        List<String> clicks = new ArrayList<>();
        android.view.View content = new android.view.View(activity);
        content.setOnClickListener(v -> clicks.add("content"));
        android.view.View ad = new android.view.View(activity);
        ad.setOnClickListener(v -> clicks.add("ad"));
        FrameLayout.LayoutParams adArea = new FrameLayout.LayoutParams(100, 100);
        adArea.leftMargin = 200;
        layout.addView(content, new FrameLayout.LayoutParams(100, 100));
        layout.addView(ad, adArea);
        layout.setEventDispatcher(ad);
        container.addView(layout);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        // The screen position is read after the idle, when layout has run and the position is
        // final.
        layout.getLocationOnScreen(at);

        for (float x : new float[] {50, 250}) {
            long now = SystemClock.uptimeMillis();
            for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                // Each event is made at screen coordinates and then offset back, so getX/getY are
                // relative to the layout while getRawX/getRawY keep the screen position; the
                // layout gets both frames.
                MotionEvent ev = MotionEvent.obtain(now, now, action, x + at[0], 50 + at[1], 0);
                ev.offsetLocation(-at[0], -at[1]);
                layout.dispatchTouchEvent(ev);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }

        // x 50 lands on the content and x 250 on the ad, so each child sees exactly one click, in
        // that order.
        assertEquals(List.of("content", "ad"), clicks);
    }

    @Test
    public void debugOverlayDrawsOnlyWhenEnabled() {
        // With the flag off, the returned layout holds the ad alone and no overlay.
        assertEquals(1, AdSdk.showFeedAd(activity, container).getChildCount());

        sdk.lib.ads.config.Config.settings.enabled = true;
        FeedsListStatusFrameLayout layout = AdSdk.showFeedAd(activity, container);
        List<String> drawn = new ArrayList<>();
        // The Canvas subclass records calls instead of drawing, so the test sees which drawing
        // methods the overlay used and in what order.
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawColor(int color) {
                drawn.add(Integer.toHexString(color));
            }

            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                drawn.add("rect");
            }
        };
        ((DimmedDebugOverlayView) layout.getChildAt(1)).draw(canvas);

        // The overlay draws a rect first and then fills with the color recorded here as 4d000000.
        assertEquals(List.of("rect", "4d000000"), drawn);
    }
}
