/*
 * Checks that DeviceInfoCache uses stored build values while their period lies ahead, refreshes
 * expired ones from Build, and writes each refreshed value back with a new period. Preferences are
 * seeded first, and the singleton's context and prefs are cleared, so init rebinds it to them.
 */
package ads.internal.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ads.AdSdk;
import ads.AdSdkTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceInfoCacheTest {

    @Test
    public void storedValuesAreKeptForTheirTimeAndRefreshedAfter() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("mobads_builds", Context.MODE_PRIVATE);
        long later = System.currentTimeMillis() + 60_000;
        // The brand period ends one minute (60,000 ms) from now, so it is still valid; a version
        // period of 0 has already passed.
        prefs.edit().putLong("brand_period", later).putString("brand", "StoredBrand")
                .putString("model", "StoredModel").putLong("version_period", 0).commit();
        // The singleton outlives tests, so its context and prefs are cleared here to make init
        // bind it to this application's preferences.
        DeviceInfoCache.Holder.INSTANCE.context = null;
        DeviceInfoCache.Holder.INSTANCE.prefs = null;
        AdSdkTest.reset();

        AdSdk.init(app);
        DeviceInfoCache info = DeviceInfoCache.getInstance(app);

        // brand values are still in their 7 days; version values had expired and were refreshed
        assertEquals("StoredBrand", info.brand);
        assertEquals("StoredModel", info.model);
        assertEquals(Build.VERSION.SDK_INT, info.sdkInt);
        assertEquals(Build.VERSION.SDK_INT, prefs.getInt("sdk_int", 0));
        // The refreshed version period is written at least 172,000,000 ms ahead of now.
        assertTrue(prefs.getLong("version_period", 0) > System.currentTimeMillis() + 172_000_000L);

        // A period of 1 ms after the epoch has long passed, so reloading refreshes brand and
        // model. The new period lies more than 604,000,000 ms ahead, just under the 7 days
        // (604,800,000 ms) the comment above names.
        prefs.edit().putLong("brand_period", 1).commit();
        info.loadBuildInfo();
        assertEquals(Build.BRAND, info.brand);
        assertEquals(Build.MODEL, prefs.getString("model", ""));
        assertTrue(prefs.getLong("brand_period", 0) > System.currentTimeMillis() + 604_000_000L);
    }
}
