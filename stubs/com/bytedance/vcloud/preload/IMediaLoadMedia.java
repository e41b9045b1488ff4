package com.bytedance.vcloud.preload;

/** Stand-in for the video engine's media (one episode's video file) as the preload strategy reads it. */
public interface IMediaLoadMedia {
    String getPlaySourceId();

    String getFileKey();

    long getFileSize();

    long getDownloadSize();

    void setDownloadSize(long size);
}
