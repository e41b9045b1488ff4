package com.bytedance.vcloud.networkpredictor;

/** Stand-in for the video engine's speed-record type (the predictor's old sample form); no members are called. */
public interface ISpeedRecordOld {
}
