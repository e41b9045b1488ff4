package com.bytedance.vcloud.preload;

/**
 * Stand-in for the video engine's load task: its media, bytes loaded, target size, type (0 play, 1 preload),
 * state (0/1 loading, 2 paused, 3 ended, 4 finished) and play progress 0..1.
 */
public class MediaLoadTask {
    public IMediaLoadMedia media;
    public long loadedSize;
    public long targetSize;
    public int type;
    public volatile int state;
    public float progress;

    public MediaLoadTask(IMediaLoadMedia media, long targetSize, int type) {
        this.media = media;
        this.targetSize = targetSize;
        this.type = type;
    }

    @Override
    public String toString() {
        return "MediaLoadTask{key=" + media.getFileKey() + ", type=" + type + ", state=" + state
                + ", loaded=" + loadedSize + ", target=" + targetSize + "}";
    }
}
