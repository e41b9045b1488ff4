/*
 * Decides which preload tasks to start or stop each time the preload layer probes. It uses the
 * playing source, the ordered media list and the existing tasks to make that choice. Callers
 * report playback through playingSourceId, pausingSourceId or stopSourceId, and playStall or
 * playStallEnd, which fill two concurrent id sets that probeLoadAction reads. probeLoadAction
 * first picks a size config from the ready tasks through taskConfig. It then either stops preload
 * tasks (progress gate, unknown playing source, stall or nothing ahead) or starts tasks for the
 * medias after the playing one. The public tuning fields are read on every probe.
 */
package com.ss.ttvideoengine.preload;

import app.media.action.MediaLoadAction;

import android.text.TextUtils;

import com.bytedance.vcloud.preload.IMediaLoadMedia;
import com.bytedance.vcloud.preload.IMediaLoadStateSupplier;
import com.bytedance.vcloud.preload.IMediaLoadStrategy;
import com.bytedance.vcloud.preload.MediaLoadTask;
import com.ss.ttvideoengine.utils.TTVideoEngineLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class MediaLoadStrategy implements IMediaLoadStrategy {
    private static final int MAX_PRELOAD_SIZE = 1024 * 1024 * 1024;
    private static final int PROBE_ACTION_CHANGE_SCENE = 1;
    private static final int PROBE_ACTION_PLAY_PROGRESS = 6;
    private static final int PROBE_ACTION_PLAY_STALL = 2;
    private static final int PROBE_ACTION_PRELOAD_END = 7;
    private static final int PROBE_ACTION_REMOVE_ALL_MEDIA = 4;
    private static final int PROBE_ACTION_STOP_PLAY_TASK = 3;
    private static final int PROBE_ACTION_TIME_INTERVAL = 5;
    private static final String TAG = "MediaLoadStrategy";
    /**
     * Any value above zero turns playStall and playStallEnd into no-ops, and probeLoadAction
     * consults the stall set only when this is exactly 0.
     */
    public int mIgnorePlayerStall = 1;
    /**
     * Used as a concurrent set of sources reported as playing, where each key maps to itself.
     */
    private ConcurrentHashMap<String, String> mPlaySourceId;
    /**
     * Progress the playing task must reach before preloading continues; it is checked only when
     * mProbeType is 1 and this value exceeds 0.001.
     */
    public float mPlayProgress = 0.0f;
    public int mProbeType = 0;
    private ConcurrentHashMap<String, String> mStallSourceId;
    private List<PreloadTaskConfig> taskConfigs = null;
    /**
     * Extra bytes allowed above the config size, so a media up to size plus this amount is loaded
     * whole instead of being cut at the config size.
     */
    public int mFloatSize = 0;

    public MediaLoadStrategy() {
        this.mPlaySourceId = new ConcurrentHashMap<>();
        this.mStallSourceId = new ConcurrentHashMap<>();
        List<PreloadTaskConfig> list = new ArrayList<>();
        // Starts with a single config built from 5 and 819200, so taskConfig has an entry to fall
        // back on until setTaskConfigs replaces the list.
        PreloadTaskConfig preloadTaskConfig = new PreloadTaskConfig(5, 819200);
        this.taskConfigs = list;
        list.add(preloadTaskConfig);
    }

    /**
     * Progress gate: returns true when the gate is off. Otherwise it compares mPlayProgress with
     * the lowest progress among the running play tasks of the playing source.
     */
    private boolean playProgressNotify(List<MediaLoadTask> tasks, String playSourceId) {
        float playProgress;
        if (this.mProbeType == 1 && !(this.mPlayProgress <= 0.001f)) {
            // An empty id yields 0, so the gate fails whenever it is active, while a real id
            // starts at 1 and is lowered by matching tasks.
            if (TextUtils.isEmpty(playSourceId)) {
                playProgress = 0.0f;
            } else {
                playProgress = 1.0f;
            }
            if (playSourceId != null) {
                for (MediaLoadTask item : tasks) {
                    if (TextUtils.isEmpty(item.media.getPlaySourceId())) {
                        TTVideoEngineLog.e(TAG, "[preload] source id is null, key = " + item.media.getFileKey());
                    } else {
                        // Only type-0 tasks in state 0 or 1 of the playing source count; with
                        // none, the value stays 1 and the gate passes.
                        if (item.type == 0 && ((item.state == 1 || item.state == 0) && item.media.getPlaySourceId().equals(playSourceId))) {
                            float currentProgress = item.progress;
                            // keep the lowest progress among the tasks of the playing source
                            if (!(playProgress <= currentProgress)) {
                                playProgress = currentProgress;
                            }
                        }
                    }
                }
            }
            TTVideoEngineLog.i(TAG, "[reload] current play task. progress = " + playProgress);
            // With mPlayProgress 0.3 and the playing task at 0.2 this returns false, so
            // probeLoadAction stops preloads until playback reaches 0.3.
            return this.mPlayProgress <= playProgress;
        }
        return true;
    }

    /**
     * Also clears any stall recorded for the source, so a paused source cannot keep the stall
     * condition in force.
     */
    public void pausingSourceId(String sourceId) {
        if (sourceId == null) {
            return;
        }
        this.mPlaySourceId.remove(sourceId);
        playStallEnd(sourceId);
        TTVideoEngineLog.i(TAG, "[preload] pausingSourceId count = " + this.mPlaySourceId.size() + ", id = " + sourceId);
    }

    public void playStall(String sourceId) {
        if (this.mIgnorePlayerStall > 0) {
            return;
        }
        if (sourceId == null) {
            return;
        }
        this.mStallSourceId.put(sourceId, sourceId);
        TTVideoEngineLog.i(TAG, "[preload] playStall  count = " + this.mStallSourceId.size());
    }

    public void playStallEnd(String sourceId) {
        if (this.mIgnorePlayerStall > 0) {
            return;
        }
        if (sourceId == null) {
            return;
        }
        this.mStallSourceId.remove(sourceId);
        TTVideoEngineLog.i(TAG, "[preload] playStallEnd count = " + this.mStallSourceId.size());
    }

    public void playingSourceId(String sourceId) {
        if (sourceId == null) {
            return;
        }
        this.mPlaySourceId.put(sourceId, sourceId);
        TTVideoEngineLog.i(TAG, "[preload] playingSourceId count = " + this.mPlaySourceId.size() + ", id = " + sourceId);
    }

    @Override
    public List<MediaLoadAction> probeLoadAction(int probeScene, IMediaLoadStateSupplier stateSupplier, List<MediaLoadTask> readyList, List<IMediaLoadMedia> lastMedias) {
        int preloadCount;
        long targetSize;
        long cacheSize;
        TTVideoEngineLog.i(TAG, "[preload] probe load action. probe scene = " + probeScene + ", task size = " + readyList.size() + ", media size = " + lastMedias.size());
        List<MediaLoadAction> loadActions = new ArrayList<>();
        PreloadTaskConfig taskConfig = taskConfig(readyList);
        if (taskConfig == null) {
            TTVideoEngineLog.e(TAG, "[preload] get task config is null");
            return loadActions;
        }
        String playSourceId = null;
        boolean forceStopAll = probeScene == PROBE_ACTION_CHANGE_SCENE || probeScene == PROBE_ACTION_REMOVE_ALL_MEDIA;
        if (stateSupplier != null) {
            playSourceId = stateSupplier.getCurrentPlaySourceId();
        }
        // Defaults past the end so that, if the playing media is absent from lastMedias, no later
        // media is selected.
        int playIndex = lastMedias.size();
        if (playSourceId != null) {
            // contains on ConcurrentHashMap checks values; since each entry maps an id to itself,
            // this matches a key lookup. An id never reported as playing forces all preload tasks
            // to stop.
            if (this.mPlaySourceId.contains(playSourceId)) {
                int position = 0;
                while (true) {
                    if (position >= lastMedias.size()) {
                        break;
                    }
                    IMediaLoadMedia item = lastMedias.get(position);
                    String sourceId = item.getPlaySourceId();
                    if (sourceId == null || !sourceId.equals(playSourceId)) {
                        position++;
                    } else {
                        playIndex = position;
                        break;
                    }
                }
            } else {
                TTVideoEngineLog.i(TAG, "[preload] playing source not contain, id = " + playSourceId);
                forceStopAll = true;
            }
        }
        TTVideoEngineLog.i(TAG, "[preload] current index = " + playIndex + ", playsourceid = " + playSourceId);
        // The progress gate failed, so type-1 tasks in state 0 or 1 get action code 1 and nothing
        // is started.
        if (!playProgressNotify(readyList, playSourceId)) {
            for (MediaLoadTask task : readyList) {
                if (task.type == 1 && (task.state == 0 || task.state == 1)) {
                    MediaLoadAction action = new MediaLoadAction(task, 1);
                    loadActions.add(action);
                    TTVideoEngineLog.i(TAG, "[preload] add action:  progress " + action.toString());
                }
            }
            TTVideoEngineLog.i(TAG, "[preload] playProgressNotify != return");
            return loadActions;
        }
        List<IMediaLoadMedia> needPreloadMedia = new ArrayList<>();
        if (playSourceId != null) {
            preloadCount = 0;
            // Takes at most count medias right after the playing one; for example, playIndex 2
            // with ten medias and a count of 5 selects indexes 3 through 7.
            for (int mediaIndex = playIndex + 1; mediaIndex < lastMedias.size(); mediaIndex++) {
                if (preloadCount >= taskConfig.count) {
                    break;
                }
                preloadCount++;
                needPreloadMedia.add(lastMedias.get(mediaIndex));
            }
        } else {
            preloadCount = 0;
        }
        // Stops everything on a scene change, media removal, unknown playing source or empty
        // selection, and also on any recorded stall when mIgnorePlayerStall is 0.
        boolean nothingToLoad = forceStopAll | (needPreloadMedia.size() < 1);
        boolean shouldStopAll = this.mIgnorePlayerStall != 0 ? nothingToLoad : nothingToLoad | (this.mStallSourceId.size() > 0);
        TTVideoEngineLog.i(TAG, "[preload] shouldStopAllPreloadTask value: " + shouldStopAll + ", media array size " + needPreloadMedia.size());
        // Later tasks for the same media overwrite earlier entries, and the lookups below depend
        // on the media objects from lastMedias matching these task media keys.
        HashMap<IMediaLoadMedia, Integer> taskStateMap = new HashMap<>();
        HashMap<IMediaLoadMedia, Long> loadedSizeMap = new HashMap<>();
        int preloadEndCount = 0;
        for (MediaLoadTask task : readyList) {
            taskStateMap.put(task.media, task.state);
            loadedSizeMap.put(task.media, task.loadedSize);
            if (task.type == 1 && (task.state == 4 || task.state == 3)) {
                // count finished tasks whose media is still among the next medias to preload
                Iterator<IMediaLoadMedia> it = needPreloadMedia.iterator();
                while (it.hasNext()) {
                    if (it.next().getFileKey().equals(task.media.getFileKey())) {
                        preloadEndCount++;
                        break;
                    }
                }
            }
            // Every type-1 task gets the stop action here, whatever its state.
            if (shouldStopAll && task.type == 1) {
                MediaLoadAction action = new MediaLoadAction(task, 1);
                loadActions.add(action);
                TTVideoEngineLog.i(TAG, "[preload] add action:  stop all" + action.toString());
            }
        }
        if (shouldStopAll) {
            TTVideoEngineLog.i(TAG, "[preload] shouldStopAllPreloadTask, return");
            return loadActions;
        }
        TTVideoEngineLog.i(TAG, "[preload] will start task. preloadEndCount = " + preloadEndCount + ", preload count = " + preloadCount);
        Iterator<IMediaLoadMedia> it = needPreloadMedia.iterator();
        while (it.hasNext()) {
            IMediaLoadMedia media = it.next();
            long mediaSize = media.getFileSize();
            // -1 marks a media that has no ready task.
            int taskState = taskStateMap.get(media) != null ? taskStateMap.get(media) : -1;
            long loadedSize = loadedSizeMap.get(media) != null ? loadedSizeMap.get(media) : -1L;
            // Start or resume only when there is no task for this media, its task has state ==
            // 2, or it is 4 and every selected media has already finished (preloadEndCount >=
            // preloadCount).
            if (taskState == -1 || taskState == 2 || (taskState == 4 && preloadEndCount >= preloadCount)) {
                // A media at or under the config size, of unknown size, or larger than size plus
                // mFloatSize is cut at the config size.
                if (media.getFileSize() <= taskConfig.size || media.getFileSize() > taskConfig.size + this.mFloatSize) {
                    if (mediaSize > 0) {
                        targetSize = Math.min(mediaSize, taskConfig.size);
                    } else {
                        targetSize = taskConfig.size;
                    }
                    // Skips only a finished task that already holds its target, for example config
                    // 819200, media 500000, state 4, loaded 500000, with every selected media
                    // finished.
                    if (preloadEndCount < preloadCount || taskState != 4 || loadedSize < targetSize) {
                        media.setDownloadSize(taskConfig.size);
                    } else {
                        TTVideoEngineLog.d(TAG, "[preload] preload finished " + media.getFileKey() + ", media size = " + media.getFileSize() + "， cache size = " + loadedSize + ", config size = " + taskConfig.size);
                        continue;
                    }
                } else {
                    // media slightly larger than the configured size: load it up to the float size
                    if (mediaSize > 0) {
                        // With config 819200, mFloatSize 102400 and a media of 900000, cacheSize
                        // is 900000, so the media is skipped once 900000 bytes are loaded and is
                        // otherwise downloaded up to 921600.
                        cacheSize = Math.min(mediaSize, taskConfig.size + this.mFloatSize);
                    } else {
                        cacheSize = taskConfig.size + this.mFloatSize;
                    }
                    if (loadedSize >= cacheSize) {
                        continue;
                    }
                    media.setDownloadSize(taskConfig.size + this.mFloatSize);
                }
                // The target size is read back from the media after setDownloadSize, and action
                // code 0 is the one logged as start.
                MediaLoadTask task = new MediaLoadTask(media, media.getDownloadSize(), 1);
                MediaLoadAction action = new MediaLoadAction(task, 0);
                loadActions.add(action);
                TTVideoEngineLog.i(TAG, "[preload] add action:  start" + action.toString() + "， target size = " + task.targetSize);
            }
        }
        TTVideoEngineLog.i(TAG, "[preload] last, return");
        return loadActions;
    }

    /**
     * Stores the given list itself; taskConfig reads index 0 and expects ascending sizes, so the
     * list must be non-empty and sorted.
     */
    public void setTaskConfigs(List<PreloadTaskConfig> taskConfigs) {
        this.taskConfigs = taskConfigs;
    }

    /**
     * Returns null for a null or empty list, which makes probeLoadAction return no actions. It
     * looks only at type-1 tasks: firstSize is the first one's download size, minDownloadSize the
     * smallest (capped at MAX_PRELOAD_SIZE), and tasks in state 3 or 4 count as ended.
     */
    public PreloadTaskConfig taskConfig(List<MediaLoadTask> list) {
        if (list != null) {
            if (list.size() >= 1) {
                long firstSize = 0;
                long minDownloadSize = MAX_PRELOAD_SIZE;
                int endedTaskCount = 0;
                int preloadTaskCount = 0;
                for (MediaLoadTask item : list) {
                    if (item.type == 1) {
                        preloadTaskCount++;
                        if (preloadTaskCount == 1) {
                            firstSize = item.media.getDownloadSize();
                        }
                        minDownloadSize = Math.min(minDownloadSize, item.media.getDownloadSize());
                        if (item.state == 4 || item.state == 3) {
                            endedTaskCount++;
                        }
                    }
                }
                PreloadTaskConfig firstConfig = this.taskConfigs.get(0);
                // No task has type == 1, so fall back to the first config.
                if (preloadTaskCount == 0) {
                    return firstConfig;
                }
                // While any preload is unfinished, keeps the config whose range holds the smallest
                // download size, and this loop returns whenever taskConfigs is non-empty.
                if (endedTaskCount < preloadTaskCount) {
                    int configIndex = 0;
                    while (true) {
                        if (configIndex < this.taskConfigs.size()) {
                            PreloadTaskConfig config = this.taskConfigs.get(configIndex);
                            if (configIndex == this.taskConfigs.size() - 1) {
                                return config;
                            }
                            PreloadTaskConfig nextConfig = this.taskConfigs.get(configIndex + 1);
                            // Assumes taskConfigs is sorted by ascending size. For sizes 100, 200
                            // and 400, a minDownloadSize of 250 picks 200, while 50 matches no range and
                            // falls to the last config, 400.
                            if (minDownloadSize >= config.size && minDownloadSize < nextConfig.size) {
                                return config;
                            }
                            configIndex++;
                        } else {
                            break;
                        }
                    }
                }
                // When all have ended, steps up to the first config larger than both sizes; with
                // sizes 100, 200 and 400 and finished tasks at 200, this picks 400.
                if (endedTaskCount == preloadTaskCount) {
                    for (PreloadTaskConfig config : this.taskConfigs) {
                        if (config.size > Math.max(minDownloadSize, firstSize)) {
                            return config;
                        }
                    }
                }
                TTVideoEngineLog.d(TAG, "[preload] get last task config");
                // Reached when all tasks have ended and no config is larger, so the largest config
                // stays in use.
                return this.taskConfigs.get(this.taskConfigs.size() - 1);
            }
        }
        return null;
    }

    /**
     * Same effect as pausingSourceId: the source leaves the playing set and its stall entry is
     * cleared.
     */
    public void stopSourceId(String sourceId) {
        pausingSourceId(sourceId);
    }
}
