/*
 * Two helpers for the coin tests. signIn starts StandInServer, drops the shared SDK's token and
 * initialises it again, then blocks in await until the SDK reports a login. await pumps the main
 * looper while it waits.
 */
package app.client.sdk.gold.coin.base;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/** Signs a fresh device in against the stand-in coin backend, and waits for the SDK's answers. */
public final class CoinTestSupport {
    private CoinTestSupport() {
    }

    public static GoldCoinSdk signIn() throws Exception {
        StandInServer.start();
        GoldCoinSdk sdk = GoldCoinSdk.getInstance();
        // The instance outlives a single test, so a token kept from an earlier sign-in is cleared
        // before init.
        sdk.token = null;
        GoldCoinSdk.init(RuntimeEnvironment.getApplication());
        await(sdk::isLoggedIn);
        return sdk;
    }

    /** Runs the main looper until the condition holds (answers come back on it), at most 10 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 50 ms make the 10 s cap. The condition is checked before each round, so
        // one that already holds returns at once.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A final check makes a timeout fail the test instead of returning quietly.
        assertTrue(condition.getAsBoolean());
    }
}
