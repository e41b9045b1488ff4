/*
 * A mutable pair of a preload count and a byte size, both set by the constructor.
 */
package com.ss.ttvideoengine.preload;

/** How many coming media to preload, and how many bytes of each. */
public class PreloadTaskConfig {
    public int count;
    public long size;

    public PreloadTaskConfig(int count, long size) {
        this.count = count;
        this.size = size;
    }
}
