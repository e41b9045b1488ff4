/*
 * Tests OpenUdidStorage on SharedPreferences with an AccountKeyValueStore parent. Ids are saved on
 * first use and copied to the account once one is attached. A kept id wins over the server's after
 * a restart, and removal clears it in both places. The second test makes sure a value put after
 * attach is not overwritten when the buffered earlier value is flushed.
 */
package app.event.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceIdChainTest {

    /**
     * The first run and the restart build the chain the same way. Both post their account writes
     * on the main looper, so the test decides when they run by idling it.
     */
    private static OpenUdidStorage chain(Application app) {
        OpenUdidStorage store = new OpenUdidStorage(app, "device_file");
        store.parent = new AccountKeyValueStore(app);
        store.setHandler(new Handler(Looper.getMainLooper()));
        return store;
    }

    @Test
    public void theIdsStayInStepAcrossPrefsAndTheAccount() {
        Application app = RuntimeEnvironment.getApplication();
        OpenUdidStorage store = chain(app);
        // With nothing stored, the given value is adopted and kept.
        assertEquals("111", store.getDeviceId(null, "111"));
        assertEquals("0123456789abcdef", store.getOpenUdid(null, "0123456789abcdef"));
        assertEquals("an invalid stored id gives way", "0123456789abcdef", store.getClientUdid("abc", "0123456789abcdef"));
        // The device id reached the prefs file at once, without the looper.
        assertEquals("111", app.getSharedPreferences("device_file", 0).getString("device_id", null));

        Account account = new Account("user", app.getPackageName());
        AccountManager manager = AccountManager.get(app);
        manager.addAccountExplicitly(account, null, null);
        ((AccountKeyValueStore) store.parent).attachAccount(account);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("111", manager.getUserData(account, "device_id"));

        OpenUdidStorage restarted = chain(app);
        ((AccountKeyValueStore) restarted.parent).attachAccount(account);
        assertEquals("a stored id wins over the server's", "111", restarted.getDeviceId(null, "222"));
        // remove also clears the account copy, so the next call takes 222.
        restarted.remove("device_id");
        assertNull(manager.getUserData(account, "device_id"));
        assertEquals("222", restarted.getDeviceId(null, "222"));
    }

    @Test
    public void aValueWrittenAfterAttachIsNotOverwrittenByTheBufferedOne() {
        Application app = RuntimeEnvironment.getApplication();
        AccountKeyValueStore store = new AccountKeyValueStore(app);
        store.setHandler(new Handler(Looper.getMainLooper()));
        Account account = new Account("user", app.getPackageName());
        AccountManager manager = AccountManager.get(app);
        manager.addAccountExplicitly(account, null, null);

        // 111 is buffered before attach. 222, put after attach, must be the final account value
        // even though the flush runs later on the looper.
        store.put("device_id", "111");
        store.attachAccount(account);
        store.put("device_id", "222");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("222", manager.getUserData(account, "device_id"));
    }
}
