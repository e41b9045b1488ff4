package com.bytedance.sdk.dp;

/**
 * Stand-in for the DP SDK's ad-event listener; the plain player shows no ads, so none is fired.
 */
public abstract class IDPAdListener {
}
