/*
 * A single-method callback that the Scheduler's tick calls with its shared timestamp.
 */
package sdk.monitor.core.timer;

/**
 * Called on each tick of the {@link Scheduler}, with the tick's time in ms.
 */
public interface TimeListener {
    void onTimeEvent(long now);
}
