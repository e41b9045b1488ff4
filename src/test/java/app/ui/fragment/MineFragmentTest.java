/*
 * Drives the main activity under Robolectric to the tab whose item id is R.id.ahv and checks the
 * MineFragment shown there. The profile card's name and count texts are checked first for the
 * empty user and then for a user with a uid, a nickname and a count. Each of three rows must start
 * WebActivity with its own title and an http URL. Every test builds a fresh activity only after
 * resetting the static BindingAdapters user and channels, so state left by earlier tests in the
 * same process cannot leak in.
 */
package app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.gd.cin.dj.kbs.MainActivity;
import com.gd.cin.dj.kbs.R;
import com.gd.cin.dj.kbs.activity.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import app.client.sdk.gold.coin.base.GoldCoinSdk;
import app.ui.main.user.EmptyUserInfo;
import app.util.device.BindingAdapters;

/** The mine tab: the profile card and the link rows. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        // A sign-in that an earlier test's app start left running ends before this test: logged out.
        GoldCoinSdk.getInstance().executor.submit(() -> { }).get(10, TimeUnit.SECONDS);
        // Idling the main looper after the empty task runs any callbacks the finished work posted
        // to the main thread now, so they cannot overwrite the user that is reset on the next
        // line.
        shadowOf(Looper.getMainLooper()).idle();
        // Reset before the activity is built, so the card first binds the logged-out state that
        // the card test asserts.
        BindingAdapters.userInfo = new EmptyUserInfo();
        BindingAdapters.channels.clear();
        // Granted before setup, so the activity being created next already sees the permission as
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void logOut() {
        // The user is static and shared by every test in the process; this undoes the anonymous
        // subclass that the card test installs.
        BindingAdapters.userInfo = new EmptyUserInfo();
    }

    /**
     * Selects the ahv item and idles the main looper so the fragment transaction commits; only
     * then is activity.mineFragment set and its view available for findViewById.
     */
    private MineFragment openMine() {
        activity.binding.bottomNav.setSelectedItemId(R.id.ahv);
        shadowOf(Looper.getMainLooper()).idle();
        return activity.mineFragment;
    }

    @Test
    public void theCardShowsTheUserOrTheLayoutsTexts() {
        MineFragment mine = openMine();
        assertEquals(app.getString(R.string.mine_logged_out), mine.binding.nameText.getText().toString());
        // With the empty user the count view is blank rather than showing a number.
        assertEquals("", mine.binding.count.getText().toString());

        BindingAdapters.userInfo = new EmptyUserInfo() {
            @Override
            public int getUid() {
                return 7;
            }

            @Override
            public String getNickname() {
                return "Ann";
            }

            @Override
            public String getCount() {
                return "12";
            }
        };
        // Assigning the static field does not touch the views by itself; initView followed by
        // executePendingBindings applies the new user synchronously, so the asserts below see it
        // without waiting for a frame.
        mine.initView();
        mine.binding.executePendingBindings();
        // The shown name is the bo string followed directly by the nickname with no separator,
        // e.g. bo + "Ann"; the count "12" is shown unchanged.
        assertEquals(app.getString(R.string.bo) + "Ann", mine.binding.nameText.getText().toString());
        assertEquals("12", mine.binding.count.getText().toString());
        // The link rows keep their labels.
        assertEquals(app.getString(R.string.o5), ((TextView) mine.getView().findViewById(R.id.azn)).getText().toString());
    }

    @Test
    public void eachLinkRowOpensItsPage() {
        MineFragment mine = openMine();
        // rows and titles are parallel arrays, so row i must open WebActivity with titles[i] as
        // its title extra; both must stay the same length.
        int[] rows = {R.id.azn, R.id.azf, R.id.az6};
        int[] titles = {R.string.o5, R.string.i0, R.string.hn};
        for (int i = 0; i < rows.length; i++) {
            mine.getView().findViewById(rows[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each loop step sees only
            // its own click; a click that started nothing gives null and fails on getComponent.
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(app.getString(titles[i]), intent.getStringExtra("title"));
            assertEquals(true, intent.getStringExtra("url").startsWith("http"));
        }
    }
}
