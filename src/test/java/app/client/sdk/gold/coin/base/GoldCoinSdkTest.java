/*
 * Checks the coin SDK against StandInServer. A device sign-in gives a user, a zero balance and the
 * R.id.aht tab on the main screen, and the user survives a second init. A refused or unreachable
 * request leaves the backend's message or the exception in sdk.error, and earlier state is kept.
 */
package app.client.sdk.gold.coin.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.gd.cin.dj.kbs.MainActivity;
import com.gd.cin.dj.kbs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.databinding.BottomNavBindingBase;
import app.util.device.BindingAdapters;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GoldCoinSdkTest {

    @Test
    public void deviceSignsInAndTheMainScreenGetsTheCoinTab() throws Exception {
        GoldCoinSdk sdk = CoinTestSupport.signIn();
        // BindingAdapters hands out this same instance, so the bindings read the signed-in user
        // directly.
        assertSame(sdk, BindingAdapters.getUserInfo());
        assertTrue(sdk.uid > 0);
        // The nickname is built from the uid, so uid 7 gives "User 7".
        assertEquals("User " + sdk.uid, sdk.getNickname());
        assertTrue(sdk.isCoinEnabled());
        assertEquals(0, sdk.coins);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Once signed in with coins enabled, the bottom navigation menu must hold the item
        // R.id.aht.
        assertNotNull(((BottomNavBindingBase) main.binding).bottomNav.getMenu().findItem(R.id.aht));

        // The next start of the app has the user at once, before the device signs in again.
        int uid = sdk.uid;
        // Clearing the token and calling init again models a restart. The uid and the login state
        // must be back synchronously, with no looper pumping in between.
        sdk.token = null;
        GoldCoinSdk.init(RuntimeEnvironment.getApplication());
        assertEquals(uid, sdk.uid);
        assertTrue(sdk.isLoggedIn());
    }

    @Test
    public void requestThatTheBackendRefusesFailsWithItsMessage() throws Exception {
        GoldCoinSdk sdk = CoinTestSupport.signIn();
        final boolean[] failed = {false};
        // A null callback must be accepted. This first sign earns 100 coins.
        sdk.sign(null);
        CoinTestSupport.await(() -> sdk.coins == 100);
        // A second sign on the same day is refused by the backend, and the refusal must reach
        // onFailure.
        sdk.sign(new app.client.sdk.gold.coin.base.callback.ActionCallback() {
            @Override
            public void onFailure() {
                failed[0] = true;
            }

            @Override
            public void onSuccess() {
            }
        });
        CoinTestSupport.await(() -> failed[0]);
        // The refusal text is kept word for word in error, and the balance stays at 100.
        assertEquals("already signed today", sdk.error);
        assertEquals(100, sdk.coins);

        StandInServer.stop();
        // With the server stopped, refreshUser fails at connect. The exception's name lands in
        // error, while the uid from the earlier sign-in is kept.
        sdk.refreshUser(null);
        CoinTestSupport.await(() -> sdk.error != null && sdk.error.contains("ConnectException"));
        assertNotEquals(0, sdk.uid);
    }
}
