/*
 * Builds the HTTP endpoint URLs for the stream, skit, comment, relation and logging requests, and
 * stamps a URL with the request time. Each endpoint getter but the comment page one joins
 * getBaseUrl() with a fixed path. getBaseUrl() reads HostConfig.INSTANCE on every call, so a
 * changed custom host affects every URL built after the change. The endpoint getters share no
 * state and can be called in any order. addStartTime is applied separately to an already built
 * URL.
 */
package com.bytedance.sdk.dp.proguard.api;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.bytedance.sdk.dp.proguard.host.HostConfig;

public class ApiUrls {

    /**
     * The host is looked up anew on each call rather than cached, so the returned string reflects
     * HostConfig at the moment of the call.
     */
    @NonNull
    public static String getSkitDetailUrl() {
        return getBaseUrl() + "/data/video/skit/detail";
    }

    // Uses the configured host when one is set, otherwise the default host
    @NonNull
    private static String getBaseUrl() {
        String customBaseUrl = HostConfig.INSTANCE.getCustomBaseUrl();
        if (customBaseUrl != null && customBaseUrl.length() > 0) {
            return customBaseUrl;
        } else {
            return "https://stream-sdk.api.example";
        }
    }

    @NonNull
    public static String getStreamV3Url() {
        return getBaseUrl() + "/data/stream/v3/";
    }

    @NonNull
    public static String getUserVideoListUrl() {
        return getBaseUrl() + "/data/stream/user/video/list/v3/";
    }

    @NonNull
    public static String getFollowUrl() {
        return getBaseUrl() + "/article/follow/v3/";
    }

    @NonNull
    public static String getUserTabUrl() {
        return getBaseUrl() + "/data/stream/user/tab/v3";
    }

    @NonNull
    public static String getArticleInfoUrl() {
        return getBaseUrl() + "/data/stream/article/info/v4/";
    }

    @NonNull
    public static String getItemActionUrl() {
        return getBaseUrl() + "/data/stream/item_action/v1/";
    }

    @NonNull
    public static String getFollowActionUrl() {
        return getBaseUrl() + "/relation/sdk/action/follow/v3/";
    }

    @NonNull
    public static String getUnfollowActionUrl() {
        return getBaseUrl() + "/relation/sdk/action/unfollow/v3/";
    }

    @NonNull
    public static String getRefreshTipUrl() {
        return getBaseUrl() + "/article/refresh_tip/v3/";
    }

    @NonNull
    public static String getVideoModelUrl() {
        return getBaseUrl() + "/data/video/model/v1/";
    }

    @NonNull
    public static String getReportCommitUrl() {
        return getBaseUrl() + "/feedback/report/commit";
    }

    @NonNull
    public static String getRelatedUrl() {
        // The result holds two %s placeholders that must be filled, for example with
        // String.format, before the URL is requested.
        return getBaseUrl() + "/data/stream/related/v1/%s/%s/";
    }

    @NonNull
    public static String getUserActionLogUrl() {
        return getBaseUrl() + "/user/action/log/sdk/v1/";
    }

    public static String getBatchUnlikeUrl() {
        return getBaseUrl() + "/data/stream/sdk/batch_unlike/v3/";
    }

    public static String getLikeListUrl() {
        return getBaseUrl() + "/data/stream/user/sdk/like/list/v3";
    }

    public static String getFollowingListUrl() {
        return getBaseUrl() + "/relation/sdk/list/following/v1/";
    }

    public static String getNickNameUrl() {
        return getBaseUrl() + "/data/stream/user/nick_name";
    }

    public static String getCommentCreateUrl() {
        return getBaseUrl() + "/comment/sdk/create/v1/";
    }

    public static String getCommentDeleteUrl() {
        return getBaseUrl() + "/comment/sdk/delete/v1/";
    }

    public static String getShortenUrl() {
        return getBaseUrl() + "/shorten/";
    }

    @NonNull
    public static String getCommentWebUrl() {
        // This URL ignores getBaseUrl(), so a custom host does not change it; its two %s
        // placeholders are filled in order, the first after "/a" in the path and the second as
        // utm_source.
        return "https://open.comments.example/a%s/comment/?utm_campaign=open&utm_medium=webview&utm_source=%s";
    }

    public static String getBlockUrl() {
        return getBaseUrl() + "/relation/sdk/action/block/v1/";
    }

    public static String getUnblockUrl() {
        return getBaseUrl() + "/relation/sdk/action/unblock/v1/";
    }

    @NonNull
    public static String getSurveyLogUrl() {
        return getBaseUrl() + "/user/action/log/sdk_survey/v1/";
    }

    @NonNull
    public static String getSkitListUrl() {
        return getBaseUrl() + "/data/video/skit/list";
    }

    @NonNull
    public static String getSkitMgetUrl() {
        return getBaseUrl() + "/data/video/skit/mget";
    }

    @NonNull
    public static String addStartTime(String url) {
        Uri uri = Uri.parse(url);
        // The check is a plain substring test on the whole URL, so a URL stamped once is never
        // stamped again, which keeps the first time and avoids a repeated parameter.
        if (!uri.toString().contains("startTime=")) {
            uri = uri.buildUpon().appendQueryParameter("startTime",
                    String.valueOf(System.currentTimeMillis())).build();
        }
        // The string returned is the one Uri serializes, so it need not be the input character for
        // character.
        return uri.toString();
    }
}
