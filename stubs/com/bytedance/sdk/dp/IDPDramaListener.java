package com.bytedance.sdk.dp;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the DP SDK's drama-player listener: the callbacks the player fires, each a no-op until overridden.
 * The extra maps carry the episode under "index".
 */
public abstract class IDPDramaListener {
    public boolean isNeedBlock(DPDrama drama, int index, Map<String, Object> extraMap) {
        return false;
    }

    public void showAdIfNeeded(DPDrama drama, Callback callback, Map<String, Object> extraMap) {
    }

    public void onDPRequestStart(Map<String, Object> extraMap) {
    }

    public void onDPRequestSuccess(List<Map<String, Object>> dataList) {
    }

    public void onDPRequestFail(int code, String msg, Map<String, Object> extraMap) {
    }

    public void onDPClose() {
    }

    public void onDPSeekTo(int seekDuration, long duration) {
    }

    public void onDPPageChange(int position, Map<String, Object> extraMap) {
    }

    public void onDPVideoPlay(Map<String, Object> extraMap) {
    }

    public void onDPVideoPause(Map<String, Object> extraMap) {
    }

    public void onDPVideoContinue(Map<String, Object> extraMap) {
    }

    public void onDPVideoCompletion(Map<String, Object> extraMap) {
    }

    public void onDPVideoOver(Map<String, Object> extraMap) {
    }

    /** How the player is told that a blocked episode may play. */
    public interface Callback {
        void onDramaRewardArrived();
    }
}
