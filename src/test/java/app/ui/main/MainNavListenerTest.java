/*
 * Checks the main activity's three bottom tabs. Selecting an item shows its fragment and hides the
 * others, and posting 0 on the tabselect_key channel moves the selection back to the ahu item. The
 * ahw tab holds a PlaceholderFragment until DPSdk reports a finished init; after that, reselecting
 * it shows a DrawFragment that hosts the drama widget. Setup clears the static channels and user
 * and forces DPSdk's private initSuccess flag to false by reflection, so each test starts with the
 * SDK uninitialised whatever ran earlier.
 */
package app.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DrawWidget;
import com.gd.cin.dj.kbs.MainActivity;
import com.gd.cin.dj.kbs.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import app.drama.ui.DramaInitializer;
import app.ui.fragment.DrawFragment;
import app.ui.fragment.HomeFragment;
import app.ui.fragment.MineFragment;
import app.ui.fragment.PlaceholderFragment;
import app.ui.main.user.EmptyUserInfo;
import app.util.device.BindingAdapters;

/** The bottom tabs of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MainNavListenerTest {
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        BindingAdapters.channels.clear();
        BindingAdapters.userInfo = new EmptyUserInfo();
        // The DP SDK's state is process-wide: each test starts before its init.
        Field initSuccess = DPSdk.class.getDeclaredField("initSuccess");
        initSuccess.setAccessible(true);
        initSuccess.setBoolean(null, false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work posted during setup, so the first fragment is in place before any assert.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void select(int id) {
        activity.binding.bottomNav.setSelectedItemId(id);
        idle();
    }

    /**
     * isAdded is tested first, so a fragment that was never added returns false before getView,
     * which would be null, is reached; hidden fragments and invisible root views also count as not
     * shown.
     */
    private static boolean shown(androidx.fragment.app.Fragment fragment) {
        return fragment.isAdded() && !fragment.isHidden() && fragment.getView().getVisibility() == View.VISIBLE;
    }

    @Test
    public void eachTabShowsItsFragmentAndTheTabKeySelectsOne() {
        // The menu has three items, and after setup the home fragment is the current one.
        assertEquals(3, activity.binding.bottomNav.getMenu().size());
        assertTrue(activity.currentFragment instanceof HomeFragment);

        select(R.id.ahv);
        assertTrue(activity.mineFragment instanceof MineFragment);
        assertTrue(shown(activity.mineFragment));
        assertFalse(shown(activity.homeFragment));

        // The value 0 selects the ahu item, as the assert shows; the idle afterwards lets any
        // main-thread work the post set off run before checking.
        BindingAdapters.getChannel("tabselect_key", Integer.class).post(0);
        idle();
        assertEquals(R.id.ahu, activity.binding.bottomNav.getSelectedItemId());
        assertTrue(shown(activity.homeFragment));
        assertFalse(shown(activity.mineFragment));
    }

    @Test
    public void theFeedTabWaitsForTheDpSdkThenListsTheDramas() throws Exception {
        // Started before anything on the feed tab runs, so the server is up when the widget
        // fetches its list at the end.
        server.StandInServer.start();
        select(R.id.ahw);
        assertTrue(activity.feedFragment instanceof PlaceholderFragment);
        assertTrue(shown(activity.feedFragment));

        DramaInitializer.DramaInitHolder.INSTANCE.initTTAd(activity, false, null);
        idle();
        assertTrue(DPSdk.isInitSuccess());
        // The feed tab does not swap its fragment by itself when init succeeds; leaving the tab
        // and selecting it again is what makes the activity put a DrawFragment in place of the
        // placeholder.
        select(R.id.ahu);
        select(R.id.ahw);
        assertTrue(activity.feedFragment instanceof DrawFragment);
        assertTrue(shown(activity.feedFragment));
        DrawWidget widget = (DrawWidget) activity.dramaWidget;
        // The widget must be attached under the feed fragment itself, not under the activity or
        // another tab.
        assertTrue(widget.getParentFragment() == activity.feedFragment);
        // The widget fetches the list off the main thread.
        for (int i = 0; i < 250 && widget.page.getChildCount() == 0; i++) {
            Thread.sleep(20);
            idle();
        }
        // The wait above is bounded: at most 250 rounds of a 20 ms sleep plus an idle, about 5
        // seconds, ending as soon as the page has a child. If nothing arrives, getChildAt(0)
        // returns null and reading its text throws.
        assertTrue(((TextView) widget.page.getChildAt(0)).getText().toString().startsWith("Drama 1"));
    }
}
