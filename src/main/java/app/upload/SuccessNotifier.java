package app.upload;

// 上报成功后通知接口回调的Runnable
public class SuccessNotifier implements Runnable {
    public final UploadTask task;

    public SuccessNotifier(UploadTask task) {
        this.task = task;
    }

    /**
     * Posted on the main looper; the callback is optional.
     */
    @Override
    public void run() {
        if (task.callback != null) {
            task.callback.onSuccess();
        }
    }
}
