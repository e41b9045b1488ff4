/*
 * Opens WebActivity through its static start helper from a plain host activity, then builds it
 * from the intent that helper recorded. The tests check the title text, the last URL loaded into
 * the WebView, that JavaScript is enabled, and that the back button finishes the activity.
 */
package com.gd.cin.dj.kbs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.gd.cin.dj.kbs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The web page: the given title over the loaded URL; the cover image closes it. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    private WebActivity open(String title, String url) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        WebActivity.start(from, title, url);
        // start only records an intent on the host's shadow, so the page activity is built
        // separately from that intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheTitleOverTheLoadedPageAndTheCoverImageClosesIt() {
        WebActivity activity = open("Privacy Policy", "http://www.appsite.example/privacy.html");
        assertEquals("Privacy Policy", activity.binding.titleText.getText().toString());
        assertEquals("http://www.appsite.example/privacy.html", shadowOf(activity.binding.webView).getLastLoadedUrl());
        assertTrue(activity.binding.webView.getSettings().getJavaScriptEnabled());
        activity.binding.backButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEmptyTitleKeepsTheLayoutsText() {
        WebActivity activity = open("", "http://www.appsite.example/agreement.html");
        // An empty title leaves the layout's own text, R.string.start_web_title, in place.
        assertEquals(activity.getString(R.string.start_web_title), activity.binding.titleText.getText().toString());
    }
}
