/*
 * A Runnable that calls onCallback on its owner's callback, which must be a
 * CallbackDispatcher.Listener or the cast fails.
 */
package analytics.core;

public final class CallbackRunnable implements Runnable {
    public final CallbackOwner owner;

    /**
     * 传递调用
     */
    @Override
    public final void run() {
        ((CallbackDispatcher.Listener) owner.callback)
                .onCallback();
    }

    public CallbackRunnable(CallbackOwner owner) {
        this.owner = owner;
    }
}
