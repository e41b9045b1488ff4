/*
 * Checks that Robolectric resolves the app's string resource and package name, so tests see the
 * linked resources.
 */
package com.gd.cin.dj.kbs;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resources that the build links with aapt are the ones Robolectric reads. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void appResourcesAreLinked() {
        Application app = RuntimeEnvironment.getApplication();
        // The expected text must match the app_name string in the app's resources.
        assertEquals("Short Drama", app.getString(R.string.app_name));
        assertEquals("com.gd.cin.dj.kbs", app.getPackageName());
    }
}
