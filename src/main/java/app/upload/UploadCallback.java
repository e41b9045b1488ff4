package app.upload;

// 上报结果回调
public interface UploadCallback {
    void onSuccess();

    /** 0 when offline, 1 when the request failed. */
    void onFailure(int code);

}
