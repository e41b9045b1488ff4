package com.bytedance.vcloud.networkpredictor;

/** Stand-in for the video engine's predictor result collection; no members are called. */
public class SpeedPredictorResultCollection {
}
