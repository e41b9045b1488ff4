/*
 * Keeps the context for a deferred reportAppInfo call; the delivered id is ignored because
 * reportAppInfo reads it again from the AppLog client.
 */
package app.settings.video;

import android.content.Context;

import app.log.api.DeviceIdListener;

/**
 * device id 尚未就绪时注册到 AppLog 的监听器
 */
public final class DeviceIdWaiter implements DeviceIdListener {
  public final Context context;

  public DeviceIdWaiter(Context context) {
    this.context = context;
  }

  @Override
  public void onDeviceIdLoaded(String deviceId) {
    VideoSettingManager.reportAppInfo(context);
  }
}
