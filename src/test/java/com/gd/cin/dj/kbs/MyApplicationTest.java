/*
 * Runs MyApplication.onCreate again after storing the permission flag, then idles the main looper
 * so posted start-up work finishes. It checks that AppRegistrar's api object exists, that its
 * receiver is registered, and that DPSdk reports success.
 */
package com.gd.cin.dj.kbs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.sdk.dp.DPSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.wxapi.AppRegistrar;
import app.util.device.BindingAdapters;

/** The process start: with consent stored (the permission flag), WeChat and the ad and drama SDKs start. */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void consentStartsWeChatAndTheDramaSdks() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        BindingAdapters.saveValue(app, "wei_duanju_PERMISSION", true);
        // Robolectric already ran onCreate once, before the flag existed; this call is the one
        // that sees it.
        app.onCreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(AppRegistrar.SingletonHolder.INSTANCE.api);
        assertTrue(AppRegistrar.SingletonHolder.INSTANCE.receiverRegistered);
        assertTrue(DPSdk.isInitSuccess());
    }
}
