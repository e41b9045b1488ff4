/*
 * Runnable that hands an upload's failure code to the task's callback, used for both offline and
 * failed requests.
 */
package app.upload;

// 上报请求失败后，发起通知的Runnable
public class ResultNotifier implements Runnable {
    public final UploadTask task;
    public final int resultCode;

    public ResultNotifier(UploadTask task, int resultCode) {
        this.task = task;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        UploadCallback callback = task.callback;
        // The callback is optional.
        if (callback != null) {
            callback.onFailure(resultCode);
        }
    }
}
