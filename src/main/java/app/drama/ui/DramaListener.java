/*
 * Handles the drama player's callbacks. It lets every episode through the block check and defers
 * each ad request to the shared RewardRunnable after one second. It forwards play, pause,
 * completion, page-change and close events to the MediaLoadManager preload singleton, and mirrors
 * playback state on the hosting PlayActivity. activityRef is cast to PlayActivity wherever it is
 * used, so it must be one or null. The video callbacks expect extraMap to carry an Integer under
 * "index".
 */
package app.drama.ui;

import android.os.Handler;

import androidx.annotation.Nullable;

import com.bytedance.sdk.dp.DPDrama;
import com.bytedance.sdk.dp.IDPDramaListener;
import com.bytedance.vcloud.preload.MediaLoadManager;
import com.cg.sd.kl.impl.goldcoin.ui.CircularProgressView;
import com.gd.cin.dj.kbs.PlayActivity;

import java.util.List;
import java.util.Map;

import app.res.ids.ViewIds;

public class DramaListener extends IDPDramaListener {

    public final DramaInitializer.ActivityRef activityRef;
    public final Handler handler;
    /**
     * One runnable is shared by all calls; showAdIfNeeded overwrites its fields each time, so only
     * the latest request is ever pending.
     */
    public final DramaInitializer.RewardRunnable rewardRunnable;

    /**
     * The DramaInitializer argument is not stored.
     */
    public DramaListener(DramaInitializer dramaInitializer, DramaInitializer.ActivityRef activityRef, Handler handler, DramaInitializer.RewardRunnable rewardRunnable) {
        super();
        this.activityRef = activityRef;
        this.handler = handler;
        this.rewardRunnable = rewardRunnable;
    }

    @Override
    public boolean isNeedBlock(DPDrama dpDrama, int index, @Nullable Map<String, Object> extraMap) {
        // Always false, so this check never blocks an episode.
        return false;
    }

    @Override
    public void showAdIfNeeded(DPDrama dpDrama, IDPDramaListener.Callback callback, @Nullable Map<String, Object> extraMap) {
        super.showAdIfNeeded(dpDrama, callback, extraMap);

        //先清除，再赋值
        handler.removeCallbacks(rewardRunnable);

        rewardRunnable.callback = callback;
        rewardRunnable.activityRef = activityRef;
        rewardRunnable.params = extraMap;

        // The runnable reads the fields set just above when it runs. Example: two calls 400 ms
        // apart cancel the first post, so only the second request's callback can be rewarded.
        handler.postDelayed(rewardRunnable, 1000);

    }

    @Override
    public void onDPRequestStart(@Nullable Map<String, Object> extraMap) {

        super.onDPRequestStart(null);

    }

    @Override
    public void onDPClose() {
        super.onDPClose();
        // Closing the player also closes the preload manager.
        MediaLoadManager.getInstance().close();
    }

    @Override
    public void onDPRequestSuccess(List<Map<String, Object>> dataList) {
        super.onDPRequestSuccess(dataList);
    }

    @Override
    public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> extraMap) {
        super.onDPRequestFail(code, msg, extraMap);
    }

    @Override
    public void onDPSeekTo(int seekDuration, long duration) {

        super.onDPSeekTo(seekDuration, duration);
    }

    @Override
    public void onDPPageChange(int position, Map<String, Object> extraMap) {
        super.onDPPageChange(position, extraMap);
        // The preload manager is told that a new scene has started before the activity updates its
        // page from extraMap.
        MediaLoadManager.getInstance().changeScene();
        if (activityRef != null) {

            ((PlayActivity) activityRef).changePage(extraMap);
        }
    }


    @Override
    public void onDPVideoCompletion(Map<String, Object> extraMap) {
        super.onDPVideoCompletion(extraMap);
        // The preload manager is keyed by the index as a string; index 7 becomes "7", the same key
        // that play and pause use.
        MediaLoadManager.getInstance().complete(String.valueOf(extraMap.get("index")));
        if (activityRef != null) {
            // Unboxing cast: extraMap must hold an Integer under "index", otherwise this throws;
            // the completed episode is then reported through the view model.
            int index = (int) extraMap.get("index");
            ((PlayActivity) activityRef).viewModel.reportDrama(((PlayActivity) activityRef).djInfo, index);
        }
    }

    @Override
    public void onDPVideoContinue(Map<String, Object> extraMap) {
        super.onDPVideoContinue(extraMap);
        // Resuming playback restarts the coin ring.
        playRing(true);
    }

    @Override
    public void onDPVideoPause(Map<String, Object> extraMap) {
        super.onDPVideoPause(extraMap);
        MediaLoadManager.getInstance().pause(String.valueOf(extraMap.get("index")));
        playRing(false);
    }

    @Override
    public void onDPVideoPlay(Map<String, Object> extraMap) {
        super.onDPVideoPlay(extraMap);
        MediaLoadManager.getInstance().play(String.valueOf(extraMap.get("index")));
        playRing(true);
        if (activityRef != null) {

            // Keeps pageIndex equal to the episode that most recently started playing.
            int index = (int) extraMap.get("index");
            ((PlayActivity) activityRef).pageIndex = index;
        }
    }

    /** The coin ring of the player's bubble (shown when logged in) fills only while an episode plays. */
    public void playRing(boolean playing) {
        // Null when there is no activity or the layout lacks the progress view, which makes the
        // method a no-op.
        CircularProgressView ring = activityRef == null ? null : ((PlayActivity) activityRef).findViewById(ViewIds.progress_view);
        if (ring != null) {
            // The ring is paused on every call and restarted only when playing is true and a
            // listener is set, so pause events leave it stopped.
            ring.pauseAnimation();
            if (playing && ring.listener != null) {
                ring.startAnimation(ring.steps, ring.listener);
            }
        }
    }

    @Override
    public void onDPVideoOver(Map<String, Object> extraMap) {
        super.onDPVideoOver(extraMap);
    }

}
