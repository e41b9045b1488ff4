/*
 * Abstract callback that reports only whether an action succeeded or failed, with no result data.
 */
package app.client.sdk.gold.coin.base.callback;

public abstract class ActionCallback {
    public abstract void onFailure();

    public abstract void onSuccess();
}
