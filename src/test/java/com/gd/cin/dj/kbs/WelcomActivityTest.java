/*
 * Drives the welcome screen in Robolectric. After setup, one second of main-looper time shows the
 * agreement dialog, whose body text carries two clickable spans; each span starts WebActivity with
 * a title extra. The agree button hides the dialog, and two seconds later the launcher flag is
 * stored under "wei_duanju_LAUNCHER" and MainActivity starts. The disagree button finishes the
 * activity and leaves the flag false. Destroying the activity before the second has passed shows
 * no dialog.
 */
package com.gd.cin.dj.kbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.gd.cin.dj.kbs.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.util.device.BindingAdapters;

/** Consent: the agreement dialog after 1 s, its links, agree and disagree, and the check image. */
@RunWith(RobolectricTestRunner.class)
public class WelcomActivityTest {

    /**
     * Checks that no dialog exists before the delay, then advances the paused main looper exactly
     * 1000 ms so the delayed show runs; the dialog returned is the latest one Robolectric
     * recorded.
     */
    private Dialog agreementAfterOneSecond(WelcomActivity activity) {
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void agreeStoresTheFlagAndOpensMainAfterTheLinksOpenTheirPages() {
        WelcomActivity activity = Robolectric.buildActivity(WelcomActivity.class).setup().get();
        Dialog dialog = agreementAfterOneSecond(activity);

        TextView body = dialog.findViewById(R.id.az5);
        // Spans come back in text order, so index 0 is the first link and index 1 the second.
        ClickableSpan[] spans = ((Spanned) body.getText()).getSpans(0, body.length(), ClickableSpan.class);
        assertEquals(2, spans.length);
        spans[0].onClick(body);
        // getNextStartedActivity pops the recorded intent, so each link's intent is read right
        // after its own click.
        Intent agreement = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(activity.getString(R.string.o5), agreement.getStringExtra("title"));
        spans[1].onClick(body);
        assertEquals(activity.getString(R.string.hn), shadowOf(activity).getNextStartedActivity().getStringExtra("title"));

        dialog.findViewById(R.id.ay4).performClick();
        assertFalse(dialog.isShowing());
        // The flag and MainActivity only appear after a further 2000 ms of looper time, so both
        // checks come after this idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(true, BindingAdapters.readFlag(activity, "wei_duanju_LAUNCHER", false));
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingWithinOneSecondShowsNoAgreement() {
        // The whole lifecycle runs before any looper time passes, so the pending one-second show
        // must be dropped on destroy for the null check below to hold.
        Robolectric.buildActivity(WelcomActivity.class).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void disagreeEndsTheAppAndTheImageTogglesItsCheck() {
        WelcomActivity activity = Robolectric.buildActivity(WelcomActivity.class).setup().get();
        // Each click flips the selected state and the drawable: the first click gives
        // R.drawable.v3, and the second goes back to R.drawable.v2.
        activity.binding.iconView.performClick();
        assertTrue(activity.binding.iconView.isSelected());
        assertEquals(R.drawable.v3, shadowOf(activity.binding.iconView.getDrawable()).getCreatedFromResId());
        activity.binding.iconView.performClick();
        assertFalse(activity.binding.iconView.isSelected());
        assertEquals(R.drawable.v2, shadowOf(activity.binding.iconView.getDrawable()).getCreatedFromResId());

        Dialog dialog = agreementAfterOneSecond(activity);
        // Disagree finishes the activity and closes the dialog without writing true to the flag,
        // which the read with default false confirms.
        dialog.findViewById(R.id.ay2).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(dialog.isShowing());
        assertFalse((Boolean) BindingAdapters.readFlag(activity, "wei_duanju_LAUNCHER", false));
    }
}
