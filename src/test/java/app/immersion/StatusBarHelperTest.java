/*
 * Builds WelcomActivity and GuideActivity and inspects their windows. The checks cover the colour
 * and font flag set by the base activity, the StatusBarHelper kept for the activity and driven by
 * its ImmersionFragment, and flags that are reapplied on resume or after a dark-font setting.
 */
package app.immersion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.gd.cin.dj.kbs.GuideActivity;
import com.gd.cin.dj.kbs.WelcomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Every screen's status bar: transparent blended with 20% of the tint, light font, kept through the lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class StatusBarHelperTest {

    @Test
    public void baseActivitySetsTheStatusBarAndKeepsItThroughResume() {
        WelcomActivity activity = Robolectric.buildActivity(WelcomActivity.class).setup().get();
        // An alpha byte of 0x33 is 51 of 255, the 20% share, over a black tint.
        assertEquals(0x33000000, activity.getWindow().getStatusBarColor());
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        // A light font means the light-status-bar flag, which would darken the text, stays off.
        assertEquals(0, flags & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        StatusBarHelper helper = StatusBarHelper.of(activity);
        assertTrue(helper.active);
        assertNotNull(helper.barConfig);
        // The default Robolectric screen is not taken as a tablet.
        assertFalse(helper.barConfig.isTablet());
        ImmersionFragment lifecycle = (ImmersionFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ImmersionFragment.TAG);
        // The fragment found by its tag drives this same helper, so lifecycle calls reach the
        // activity's settings.
        assertSame(helper, lifecycle.manager.delegate);

        helper.barParams.barFlag = BarFlag.FLAG_HIDE_STATUS_BAR;
        // Changing barFlag alone changes nothing until onResume applies the bars again with the
        // new flag.
        lifecycle.manager.onResume();
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void aDarkFontSettingMakesTheStatusBarTextDark() {
        // The activity is built without running its lifecycle, so applyBars is called by hand to
        // apply the setting.
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).get();
        StatusBarHelper helper = StatusBarHelper.of(activity).setStatusBarDarkFont(true);
        helper.applyBars();
        // A dark font turns the light-status-bar flag on, which is what makes the text dark.
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
    }
}
