package com.bytedance.sdk.dp;

import android.content.Context;

import com.bytedance.sdk.adtnc.TNCManager;
import com.bytedance.sdk.adtnc.sdk.bean.TNCResponse;
import com.bytedance.sdk.dp.proguard.api.ApiUrls;
import com.bytedance.sdk.dp.proguard.model.DynamicModel;
import com.bytedance.sdk.dp.proguard.tnc.UrlParamBuilder;
import com.bytedance.vcloud.preload.MediaLoadManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the DP SDK's settings and content network layer, for the DP stand-in's widgets: the settings
 * asset that DPSdk.init is given, read into a DynamicModel; the drama list and a drama's episodes from the
 * content server at the ApiUrls addresses (UrlParamBuilder builds the queries). Each answer is handed to the
 * TNC manager, which reads its tnc-cmd header. Blocking calls: not for the main thread.
 */
public final class DPContentApi {
    private DPContentApi() {
    }

    /** The settings asset's values, each under the DynamicModel field of its name. */
    public static DynamicModel settings(Context context, String assetName) throws IOException, JSONException {
        JSONObject json = new JSONObject(read(context.getAssets().open(assetName)));
        DynamicModel model = new DynamicModel();
        try {
            for (Field field : DynamicModel.class.getFields()) {
                field.set(model, json.optString(field.getName(), null));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return model;
    }

    /** The dramas: id, title and episode count each. */
    public static JSONArray skitList() throws IOException, JSONException {
        return get(ApiUrls.addStartTime(ApiUrls.getSkitListUrl())).getJSONArray("data");
    }

    /** One drama with its episodes (index, video_url, size). */
    public static JSONObject skitDetail(long skitId) throws IOException, JSONException {
        UrlParamBuilder url = new UrlParamBuilder(ApiUrls.getSkitDetailUrl());
        url.addParam("skit_id", String.valueOf(skitId));
        return get(url.build()).getJSONObject("data");
    }

    /** A drama's episodes as the player's media, each played under its index as source id. */
    public static List<MediaLoadManager.Media> episodes(JSONObject detail) throws JSONException {
        List<MediaLoadManager.Media> medias = new ArrayList<>();
        JSONArray episodes = detail.getJSONArray("episodes");
        for (int i = 0; i < episodes.length(); i++) {
            JSONObject episode = episodes.getJSONObject(i);
            medias.add(new MediaLoadManager.Media(String.valueOf(episode.getInt("index")),
                    episode.getString("video_url"), episode.optLong("size")));
        }
        return medias;
    }

    private static JSONObject get(String url) throws IOException, JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int code = connection.getResponseCode();
            String body = read(code < 400 ? connection.getInputStream() : connection.getErrorStream());
            TNCManager.getInstance().onResponse(new TNCResponse(code, connection.getHeaderFields(), body));
            JSONObject json = new JSONObject(body);
            if (json.optInt("code", -1) != 0) {
                throw new IOException("DP server: " + code + " " + body);
            }
            return json;
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = input.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
