/*
 * Collects the device header for the Robolectric application after giving its package one signing
 * certificate and its SIM a country, with OaidSdk's invoker value cleared. The header must carry a
 * rom value ending in the build's incremental version, the lowercase hex MD5 of the certificate
 * bytes, and the SIM region. It must have no oaid key.
 */
package device.sysinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.Signature;
import android.os.Build;
import android.telephony.TelephonyManager;

import app.oaid.provider.OaidSdk;

import java.security.MessageDigest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceHeaderTest {

    @Test
    public void collectsRomSignatureHashAndSimRegionWithoutOaidOnAPlainDevice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        byte[] cert = {1, 2, 3, (byte) 0xF0};
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(cert)};
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("cn");
        OaidSdk.invoker.value = null;

        JSONObject header = DeviceHeader.collect(app, new AppContext(app));

        assertTrue(header.getString("rom").endsWith(Build.VERSION.INCREMENTAL));
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(cert)) {
            // %02x on a byte prints two lowercase hex digits and treats negative bytes as
            // unsigned, so a byte of -1 becomes "ff" and a byte of 5 becomes "05".
            md5.append(String.format("%02x", b));
        }
        assertEquals(md5.toString(), header.getString("sig_hash"));
        assertEquals("cn", header.getString("sim_region"));
        assertFalse("a device without OAID support gives none", header.has("oaid"));
    }
}
