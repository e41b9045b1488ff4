/*
 * Checks that GuideActivity finishes at once and routes by a stored launcher flag: with no flag
 * the next screen is WelcomActivity, and once the flag is saved as true a fresh GuideActivity goes
 * to MainActivity.
 */
package com.gd.cin.dj.kbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.device.BindingAdapters;

/** Launch routing: a first launch goes to the welcome screen, a later one to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    /**
     * Each call builds a new GuideActivity, so the flag is read again; getNextStartedActivity
     * takes the intent it started.
     */
    private Intent route() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertTrue(guide.isFinishing());
        return shadowOf(guide).getNextStartedActivity();
    }

    @Test
    public void firstLaunchGoesToWelcomeAndLaterLaunchToMain() {
        assertEquals(WelcomActivity.class.getName(), route().getComponent().getClassName());

        BindingAdapters.saveValue(RuntimeEnvironment.getApplication(), "wei_duanju_LAUNCHER", true);
        assertEquals(MainActivity.class.getName(), route().getComponent().getClassName());
    }
}
