/*
 * Ties the countdown timer to its activity, whose close button the final tick reveals.
 */
package com.cg.sd.kl.impl.goldcoin.ad;

public class AdMockCountdownTimer extends AdMockActivity.AdCountdownTimer {

    public AdMockActivity activity;

    public AdMockCountdownTimer(AdMockActivity activity, long millisInFuture) {
        activity.super(millisInFuture);
        this.activity = activity;
    }
}
