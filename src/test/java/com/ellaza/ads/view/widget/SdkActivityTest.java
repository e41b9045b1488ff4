/*
 * Drives SdkActivity through Robolectric to check when its close button appears: either after a
 * countdown that ends between 4.5 s and 5.1 s of main-looper time, or at once when the WebView
 * reports the page finished. Both tests share open(), which starts the screen with a loopback URL.
 */
package com.ellaza.ads.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkActivityTest {

    /**
     * Builds, creates, starts and resumes the screen with EXTRA_URL set; the shadow WebView only
     * records the URL it is given, so nothing is fetched.
     */
    private SdkActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SdkActivity.class)
                .putExtra(SdkActivity.EXTRA_URL, "http://127.0.0.1/landing");
        return Robolectric.buildActivity(SdkActivity.class, intent).setup().get();
    }

    @Test
    public void closeButtonShowsWhenTheCountdownEnds() {
        SdkActivity activity = open();
        assertEquals("http://127.0.0.1/landing", shadowOf(activity.webView).getLastLoadedUrl());

        // 4500 ms of paused-looper time is still short of the countdown's end, so the button stays
        // hidden; the next 600 ms, 5100 in all, passes it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
        assertEquals(View.GONE, activity.closeButton.getVisibility());
        assertEquals("关闭", activity.closeButton.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.VISIBLE, activity.closeButton.getVisibility());
        activity.closeButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closeButtonShowsAtOnceWhenThePageHasLoaded() {
        SdkActivity activity = open();

        // The callback is called directly because the shadow WebView never finishes a load itself;
        // the null timer shows the countdown was dropped, not just overtaken.
        shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, "http://127.0.0.1/landing");

        assertEquals(View.VISIBLE, activity.closeButton.getVisibility());
        assertNull(activity.splashTimer);
    }
}
