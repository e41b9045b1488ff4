package analytics.core;

/**
 * 事件验证任务
 *
 */
public class VerifyEvent extends BaseTask {
    public int retryCount = 0;
    public final String verifyKey;

    @Override
    public String getName() {
        return "RangersEventVerify";
    }

    @Override
    public boolean send() {
        // The count resets to 0 whenever the verifier reports the key as default, otherwise it
        // grows by one.
        retryCount = defaultValue.verifier.isDefault(null,verifyKey) ? 0 : retryCount+1;
        // The fourth call in a row without a reset marks the key failed. The task still reports
        // success.
        if(retryCount > 3 ){
            defaultValue.setTrackingEnabled(false,verifyKey);
        }
        return true;
    }
    /**
     * 是否需要立即上传
     */
    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public long[] getRateLimits() {
        return new long[]{1000};
    }

    @Override
    public long getRetryInterval() {
        return 1000;
    }

    public VerifyEvent(EventContext eventContext, String verifyKey) {
        super(eventContext);
        this.verifyKey = verifyKey;

    }
}
