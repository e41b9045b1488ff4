/*
 * Overrides the draw-feed callbacks with empty bodies, so requests, page changes, playback, page
 * state, refresh and clicks on share, like, comment, avatar and author name are received and
 * ignored. Any reaction to these events has to be added in these methods.
 */
package app.drama.ui;

import androidx.annotation.Nullable;

import com.bytedance.sdk.dp.DPPageState;
import com.bytedance.sdk.dp.IDPDrawListener;

import java.util.List;
import java.util.Map;

public class DrawListener extends IDPDrawListener {
    /**
     * The DramaInitializer argument is ignored and no state is kept.
     */
    public DrawListener(DramaInitializer dramaInitializer) {
    }

    @Override
    public void onDPRequestStart(@Nullable Map<String, Object> map) {
    }

    @Override
    public void onDPRequestSuccess(List<Map<String, Object>> list) {
    }

    @Override
    public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> extraMap) {
    }

    @Override
    public void onDPClose() {
    }

    @Override
    public void onDPPageChange(int position) {
    }

    @Override
    public void onDPVideoCompletion(Map<String, Object> dramaMap) {
    }

    @Override
    public void onDPVideoPlay(Map<String, Object> dramaMap) {
    }

    @Override
    public void onDPVideoPause(Map<String, Object> dramaMap) {
    }

    @Override
    public void onDPVideoContinue(Map<String, Object> dramaMap) {
    }

    @Override
    public void onDPVideoOver(Map<String, Object> map) {
    }

    /**
     * Page state changes are dropped like every other event here.
     */
    @Override
    public void onDPPageStateChanged(DPPageState pageState) {
    }

    @Override
    public void onDPClickShare(Map<String, Object> map) {
    }

    @Override
    public void onDPClickLike(boolean isLike, Map<String, Object> map) {
    }

    @Override
    public void onDPClickComment(Map<String, Object> map) {
    }

    @Override
    public void onDPClickAvatar(Map<String, Object> map) {
    }

    @Override
    public void onDPClickAuthorName(Map<String, Object> map) {
    }

    @Override
    public void onDPRefreshFinish() {
    }
}
