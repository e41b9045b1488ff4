/*
 * Drives OaidSdk.start end to end on a faked vendor device. A build manufacturer and an installed
 * device-id service package make the manager pick its vendor provider. A Binder answers the OAID
 * query, and the answer must reach the listeners, the manager's oaidExtras, OaidStorage and the
 * header built by OaidInfo.collect. Alongside, MdidSdkHelper.givenOaid is the SDK answer that
 * start must write to SettingsStore under device_oaid. tearDown resets both static hooks so other
 * tests see the defaults.
 */
package app.oaid.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.Build;
import android.os.Parcel;


import app.sdk.callback.InfoCallback;
import app.settings.SettingsStore;

import com.bun.miitmdid.core.MdidSdkHelper;

import device.sysinfo.AppContext;
import device.sysinfo.OaidInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OaidSdkTest {

    @After
    public void tearDown() {
        SettingsStore.instance = null;
        MdidSdkHelper.givenOaid = null;
    }

    @Test
    public void readsVendorServiceStoresAndTellsListenersAndTakesMsaAnswer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Clearing invoker.value makes start build a manager for this test's device instead of
        // reusing an earlier one.
        OaidSdk.invoker.value = null; // a manager that an earlier test's SDK start made for its own device
        // A Samsung phone whose device-id service answers the OAID.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "samsung");
        // An installed package with this name, together with the manufacturer above, decides which
        // provider the manager chooses.
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = "com.samsung.android.deviceidservice";
        shadowOf(app.getPackageManager()).installPackage(pkg);
        // enforceInterface checks the interface token the reader wrote. Transaction code 1 returns
        // the id and any other code a null string. writeNoException comes first so the reader's
        // status check passes before it reads the value.
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("com.samsung.android.deviceidservice.IDeviceIdService");
                reply.writeNoException();
                reply.writeString(code == 1 ? "samsung-oaid-1" : null);
                return true;
            }
        };
        ComponentName name = new ComponentName(pkg.packageName, pkg.packageName + ".DeviceIdService");
        // Binding an intent for this component returns the Binder above. With the next setting,
        // onServiceConnected runs inside bindService instead of later on the main looper.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(name), name, service);
        shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true);
        CountDownLatch told = new CountDownLatch(1);
        // Additions to listeners synchronise on the list itself.
        synchronized (OaidManager.listeners) {
            OaidManager.listeners.add(info -> told.countDown());
        }
        // The MSA SDK stand-in was given an id; its answer goes to the settings store.
        Map<String, String> settings = new HashMap<>();
        // Backs SettingsStore with the map, so the test can read what start writes.
        SettingsStore.instance = new SettingsStore() {
            @Override
            public String getString(String key, String defaultValue) {
                return settings.getOrDefault(key, defaultValue);
            }

            @Override
            public void putString(String key, String value) {
                settings.put(key, value);
            }
        };
        MdidSdkHelper.givenOaid = "msa-oaid-7";

        OaidManager manager = OaidSdk.start(app);

        // The SDK answer is already stored when start returns. The vendor read completes later,
        // hence the latch wait below.
        assertEquals("msa-oaid-7", settings.get("device_oaid"));
        assertTrue(manager.provider instanceof SamsungOaidProvider);
        assertTrue(told.await(10, TimeUnit.SECONDS));
        assertEquals("samsung-oaid-1", manager.oaidExtras.get("id"));
        // A new OaidStorage reads back the stored id, with queryTimes 1 for this single query.
        assertEquals("samsung-oaid-1", new OaidStorage(app).load().id);
        assertEquals(Integer.valueOf(1), new OaidStorage(app).load().queryTimes);
        JSONObject header = new JSONObject();
        // collect returns true and adds an oaid object holding the stored id.
        assertTrue(new OaidInfo(app, new AppContext(app)).collect(header));
        assertEquals("samsung-oaid-1", header.getJSONObject("oaid").getString("id"));
    }
}
