package app.upload;

// 上报成功后通知接口回调的Runnable
public class SuccessNotifier implements Runnable {
    public final UploadTask task;

    public SuccessNotifier(UploadTask task) {
        this.task = task;
    }

    /**
     * Posted on the main looper; task.callback must be a non-null Uploader.ResultHandler.
     */
    @Override
    public void run() {
        ((Uploader.ResultHandler) task.callback).onSuccess();
    }
}
