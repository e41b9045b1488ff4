/*
 * Checks the content API under Robolectric with StandInServer as the host. The skit detail URL is
 * built from the server's base, the list and one detail each hold 20 entries, and an episode's
 * file key points at the server's video path. The settings file for id 5175152 must parse into a
 * DynamicModel. A second test feeds ChannelListResponse raw text: well-formed JSON with code 0
 * yields its channels in order, while an HTML body is reported as not successful.
 */
package com.bytedance.sdk.dp.proguard.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.sdk.dp.DPContentApi;
import com.bytedance.sdk.dp.proguard.channel.ChannelListResponse;
import com.bytedance.sdk.dp.proguard.model.DynamicModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiUrlsTest {

    @Test
    public void widgetsLoadDramasAndSettingsUnderTheHostSetting() throws Exception {
        String base = StandInServer.start();
        // The expected URL is built from the base that start returns, so start must run before
        // ApiUrls is read.
        assertEquals(base + "/data/video/skit/detail", ApiUrls.getSkitDetailUrl());
        assertTrue(ApiUrls.getCommentWebUrl().startsWith("https://"));
        assertEquals(20, DPContentApi.skitList().length());
        JSONObject detail = DPContentApi.skitDetail(2);
        assertEquals(20, detail.getJSONArray("episodes").length());
        // Episode index 2 of skit 2 maps to file 3 under /video/2/, so list positions are
        // zero-based while file numbers start at 1.
        assertEquals(base + "/video/2/3.mp4", DPContentApi.episodes(detail).get(2).getFileKey());

        DynamicModel model = DPContentApi.settings(RuntimeEnvironment.getApplication(), "SDK_Setting_5175152.json");
        assertEquals("5175152", model.appId);
        // Only checks that the code id is made up of digits, not which value it holds.
        assertTrue(model.dramaRewardedAdCodeId2.matches("\\d+"));
    }

    @Test
    public void channelListParsesChannelsAndFailsOnBadJson() {
        ChannelListResponse ok = new ChannelListResponse(
                "{\"code\":0,\"data\":{\"channels\":[{\"name\":\"hot\",\"id\":3},{\"name\":\"new\",\"id\":4}]}}");
        assertTrue(ok.isSuccess());
        assertEquals("new", ok.getChannels().get(1).getName());
        assertEquals(4, ok.getChannels().get(1).getId());
        // A body that is not JSON makes isSuccess false rather than throwing from the constructor.
        assertFalse(new ChannelListResponse("<html>502</html>").isSuccess());
    }
}
