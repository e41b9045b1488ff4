/*
 * Hands an IdSupplier whose getOAID returns a fixed value to IdSupplierListener.OnSupport with
 * support set to true. The test expects that value in OaidManager.currentOaid, reached through the
 * OaidCallback set on the holder. AdSdkTest.reset runs first because the result lands in static
 * state.
 */
package com.ellaza.ads.identifier;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ads.AdSdkTest;
import app.oaid.OaidCallback;
import app.oaid.OaidHolder;
import app.oaid.provider.OaidManager;
import com.bun.miitmdid.interfaces.IdSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IdSupplierListenerTest {

    @Test
    public void msaResultReachesTheHolderListener() {
        AdSdkTest.reset();
        OaidHolder holder = new OaidHolder();
        holder.listener = new OaidCallback();

        new IdSupplierListener(holder).OnSupport(true, new IdSupplier() {
            @Override
            public String getOAID() {
                return "a1b2-oaid";
            }

            // Only the OAID is checked, so the other two identifiers are left empty.
            @Override
            public String getVAID() {
                return "";
            }

            @Override
            public String getAAID() {
                return "";
            }
        });

        assertEquals("a1b2-oaid", OaidManager.currentOaid);
    }
}
