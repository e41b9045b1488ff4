package com.bytedance.sdk.dp;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the DP SDK's draw-feed listener: the callbacks the feed fires, each a no-op until overridden.
 */
public abstract class IDPDrawListener {
    public void onDPRequestStart(Map<String, Object> map) {
    }

    public void onDPRequestSuccess(List<Map<String, Object>> list) {
    }

    public void onDPRequestFail(int code, String msg, Map<String, Object> extraMap) {
    }

    public void onDPClose() {
    }

    public void onDPPageChange(int position) {
    }

    public void onDPVideoCompletion(Map<String, Object> dramaMap) {
    }

    public void onDPVideoPlay(Map<String, Object> dramaMap) {
    }

    public void onDPVideoPause(Map<String, Object> dramaMap) {
    }

    public void onDPVideoContinue(Map<String, Object> dramaMap) {
    }

    public void onDPVideoOver(Map<String, Object> map) {
    }

    public void onDPPageStateChanged(DPPageState pageState) {
    }

    public void onDPClickShare(Map<String, Object> map) {
    }

    public void onDPClickLike(boolean isLike, Map<String, Object> map) {
    }

    public void onDPClickComment(Map<String, Object> map) {
    }

    public void onDPClickAvatar(Map<String, Object> map) {
    }

    public void onDPClickAuthorName(Map<String, Object> map) {
    }

    public void onDPRefreshFinish() {
    }
}
