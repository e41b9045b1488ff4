package com.bytedance.vcloud.preload;

import app.media.action.MediaLoadAction;

import java.util.List;

/** Stand-in for the video engine's preload-strategy interface: the manager asks it what to load, and tells it what plays. */
public interface IMediaLoadStrategy {
    List<MediaLoadAction> probeLoadAction(int probeScene, IMediaLoadStateSupplier stateSupplier,
                                          List<MediaLoadTask> readyList, List<IMediaLoadMedia> lastMedias);

    void playingSourceId(String sourceId);

    void pausingSourceId(String sourceId);

    void stopSourceId(String sourceId);
}
