package app.upload;

// 上报结果回调
public interface UploadCallback {

}
