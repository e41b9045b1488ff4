/*
 * Listener a reward ad calls back into; show and click do nothing unless overridden, while
 * completion and close must be implemented.
 */
package lib.sdk.gold.base.common.core.ad;

/**
 * What a reward ad reports: shown, clicked, watched to the end (the reward is earned) and closed.
 */
public abstract class AdCallback {
    public void onAdShow() {
    }

    public void onAdClicked() {
    }

    public abstract void onAdCompleted();

    public abstract void onAdClosed();
}
