package com.bytedance.sdk.dp;

/**
 * Stand-in for the DP SDK's page state, reported to a draw listener when its page is shown or left.
 */
public enum DPPageState {
    FOREGROUND,
    BACKGROUND
}
