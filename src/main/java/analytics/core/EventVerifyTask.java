/*
 * Checks the verify key through the core's verifier once a second from the start, and turns
 * tracking off for that key after too many failed checks in a row.
 */
package analytics.core;

/**
 * 事件验证任务
 *
 */
public class EventVerifyTask extends BaseTask {
    public int failCount = 0;
    public final String verifyKey;

    @Override
    public String getName() {
        return "RangersEventVerify";
    }

    @Override
    public boolean doWork() {
        // The count resets to 0 whenever the verifier reports the key as taken, otherwise it
        // grows by one.
        failCount = core.verifier.verify(null,verifyKey) ? 0 : failCount+1;
        // The fourth call in a row without a reset marks the key failed. The task still reports
        // success.
        if(failCount > 3 ){
            // Since failCount keeps growing past 3, this call repeats on every further failing
            // check until one succeeds.
            core.setTrackingEnabled(false,verifyKey);
        }
        return true;
    }
    /**
     * 是否需要立即上传
     */
    @Override
    public boolean startsAtOnce() {
        return true;
    }

    @Override
    public long[] getBackoffDelays() {
        return new long[]{1000};
    }

    @Override
    public long getInterval() {
        return 1000;
    }

    public EventVerifyTask(EventContext eventContext, String verifyKey) {
        super(eventContext);
        this.verifyKey = verifyKey;

    }
}
