package com.bytedance.vcloud.preload;

/** Stand-in for the video engine's player-state source: which play source plays now. */
public interface IMediaLoadStateSupplier {
    String getCurrentPlaySourceId();
}
