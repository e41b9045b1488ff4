package com.bytedance.vcloud.preload;

/**
 * Stand-in for the video engine's load task: its media (OooO00o_4), bytes loaded (OooO0O0), target size
 * (OooO0OO), type (OooO0Oo: 0 play, 1 preload), state (OooO0o_4: 0/1 loading, 2 paused, 3 ended, 4 finished)
 * and play progress 0..1 (OooO0o0).
 */
public class MediaLoadTask {
    public IMediaLoadMedia OooO00o_4;
    public long OooO0O0;
    public long OooO0OO;
    public int OooO0Oo;
    public volatile int OooO0o_4;
    public float OooO0o0;

    public MediaLoadTask(IMediaLoadMedia media, long targetSize, int type) {
        this.OooO00o_4 = media;
        this.OooO0OO = targetSize;
        this.OooO0Oo = type;
    }

    @Override
    public String toString() {
        return "MediaLoadTask{key=" + OooO00o_4.getFileKey() + ", type=" + OooO0Oo + ", state=" + OooO0o_4
                + ", loaded=" + OooO0O0 + ", target=" + OooO0OO + "}";
    }
}
