/*
 * Holds a flat set of string settings: four identity values (partner, secure key, app id, site
 * id), then many code id strings, one per named placement. Every field is public and mutable, and
 * there is no constructor or validation, so each field starts as null and any caller may read or
 * overwrite it directly. The only behaviour is toString, which prints every field in declaration
 * order.
 */
package com.bytedance.sdk.dp.proguard.model;

/**
 * 动态配置实体
 */
public class DynamicModel {
    /**
     * These are the four identity values; nothing here checks that they are set, so any of them
     * may still be null when read.
     */
    public String partner;
    public String secureKey;
    public String appId;
    public String siteId;

    /**
     * These are the code id strings, one per placement name, held as plain strings with no format
     * check; each stays null until something assigns it.
     */
    public String feedNewsListCodeId;
    public String feedRelatedCodeId;
    public String feedNewsFirstCodeId;
    public String feedNewsSecondCodeId;
    public String feedVideoFirstCodeId;
    public String feedVideoSecondCodeId;
    public String feedNewsDrawCodeId;
    public String feedNewsDrawNativeCodeId;
    public String feedNewsInterstitialCodeId;
    public String feedNewsOuterListCodeId;
    public String feedNewsOuterFirstCodeId;
    public String feedNewsOuterSecondCodeId;
    public String feedOuterVideoSecondCodeId;
    public String feedOuterRelatedCodeId;
    public String feedNewsOuterDrawCodeId;
    public String feedNewsOuterDrawNativeCodeId;
    public String feedNewsOuterInterstitialCodeId;
    public String smallDrawCodeId;
    public String smallDrawNativeCodeId;
    public String smallDrawInterstitialCodeId;
    public String smallDrawNoteCodeId;
    public String smallGridCodeId;
    public String smallGridDrawCodeId;
    public String smallGridDrawNativeCodeId;
    public String smallCardCodeId;
    public String smallCardDrawCodeId;
    public String smallCardDrawNativeCodeId;
    public String smallStaggeredGridCodeId;
    public String smallStaggeredGridDrawCodeId;
    public String smallStaggeredGridDrawNativeCodeId;
    public String smallDrawHalfScreenInterstitialCodeId;
    public String smallDrawFullScreenInterstitialCodeId;
    public String drawBannerCodeId;
    public String dramaRewardedAdCodeId;
    /**
     * dramaRewardedAdCodeId2 is a separate field from dramaRewardedAdCodeId; nothing here copies
     * one into the other or falls back from one to the other.
     */
    public String dramaRewardedAdCodeId2;
    public String liveCardAdCodeId;
    public String livePreviewDrawAdCodeId;
    public String livePreviewDrawNativeAdCodeId;

    /**
     * Prints every field in declaration order as label='value' pairs inside DynamicModel{...}; the
     * labels differ from the field names, since the first four get an mInit prefix and the rest an
     * m prefix, each with its first letter capitalised.
     */
    @Override
    public String toString() {
        // String concatenation turns a null field into the text null, so an unset partner prints
        // as mInitPartner='null' and a partner of p1 prints as mInitPartner='p1'; the secure key
        // is printed in full, like every other field.
        return "DynamicModel{" +
                "mInitPartner='" + partner + '\'' +
                ", mInitSecureKey='" + secureKey + '\'' +
                ", mInitAppId='" + appId + '\'' +
                ", mInitSiteId='" + siteId + '\'' +
                ", mFeedNewsListCodeId='" + feedNewsListCodeId + '\'' +
                ", mFeedRelatedCodeId='" + feedRelatedCodeId + '\'' +
                ", mFeedNewsFirstCodeId='" + feedNewsFirstCodeId + '\'' +
                ", mFeedNewsSecondCodeId='" + feedNewsSecondCodeId + '\'' +
                ", mFeedVideoFirstCodeId='" + feedVideoFirstCodeId + '\'' +
                ", mFeedVideoSecondCodeId='" + feedVideoSecondCodeId + '\'' +
                ", mFeedNewsDrawCodeId='" + feedNewsDrawCodeId + '\'' +
                ", mFeedNewsDrawNativeCodeId='" + feedNewsDrawNativeCodeId + '\'' +
                ", mFeedNewsInterstitialCodeId='" + feedNewsInterstitialCodeId + '\'' +
                ", mFeedNewsOuterListCodeId='" + feedNewsOuterListCodeId + '\'' +
                ", mFeedNewsOuterFirstCodeId='" + feedNewsOuterFirstCodeId + '\'' +
                ", mFeedNewsOuterSecondCodeId='" + feedNewsOuterSecondCodeId + '\'' +
                ", mFeedOuterVideoSecondCodeId='" + feedOuterVideoSecondCodeId + '\'' +
                ", mFeedOuterRelatedCodeId='" + feedOuterRelatedCodeId + '\'' +
                ", mFeedNewsOuterDrawCodeId='" + feedNewsOuterDrawCodeId + '\'' +
                ", mFeedNewsOuterDrawNativeCodeId='" + feedNewsOuterDrawNativeCodeId + '\'' +
                ", mFeedNewsOuterInterstitialCodeId='" + feedNewsOuterInterstitialCodeId + '\'' +
                ", mSmallDrawCodeId='" + smallDrawCodeId + '\'' +
                ", mSmallDrawNativeCodeId='" + smallDrawNativeCodeId + '\'' +
                ", mSmallDrawInterstitialCodeId='" + smallDrawInterstitialCodeId + '\'' +
                ", mSmallDrawNoteCodeId='" + smallDrawNoteCodeId + '\'' +
                ", mSmallGridCodeId='" + smallGridCodeId + '\'' +
                ", mSmallGridDrawCodeId='" + smallGridDrawCodeId + '\'' +
                ", mSmallGridDrawNativeCodeId='" + smallGridDrawNativeCodeId + '\'' +
                ", mSmallCardCodeId='" + smallCardCodeId + '\'' +
                ", mSmallCardDrawCodeId='" + smallCardDrawCodeId + '\'' +
                ", mSmallCardDrawNativeCodeId='" + smallCardDrawNativeCodeId + '\'' +
                ", mSmallStaggeredGridCodeId='" + smallStaggeredGridCodeId + '\'' +
                ", mSmallStaggeredGridDrawCodeId='" + smallStaggeredGridDrawCodeId + '\'' +
                ", mSmallStaggeredGridDrawNativeCodeId='" + smallStaggeredGridDrawNativeCodeId + '\'' +
                ", mSmallDrawHalfScreenInterstitialCodeId='" + smallDrawHalfScreenInterstitialCodeId + '\'' +
                ", mSmallDrawFullScreenInterstitialCodeId='" + smallDrawFullScreenInterstitialCodeId + '\'' +
                ", mDrawBannerCodeId='" + drawBannerCodeId + '\'' +
                ", mDramaRewardedAdCodeId='" + dramaRewardedAdCodeId + '\'' +
                ", mDramaRewardedAdCodeId2='" + dramaRewardedAdCodeId2 + '\'' +
                ", mLiveCardAdCodeId='" + liveCardAdCodeId + '\'' +
                ", mLivePreviewDrawAdCodeId='" + livePreviewDrawAdCodeId + '\'' +
                ", mLivePreviewDrawNativeAdCodeId='" + livePreviewDrawNativeAdCodeId + '\'' +
                '}';
    }
}
