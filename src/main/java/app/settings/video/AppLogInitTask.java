/*
 * Runnable that, when an AppLog client exists, holds back reportAppInfo until a device id is
 * available so the request can carry device_id; with no client it reports at once.
 */
package app.settings.video;

import android.content.Context;
import android.text.TextUtils;

import com.pandora.common.env.Env;

/**
 * AppLog 已有 device id 或未接入时直接上报应用信息，否则注册 device id 监听
 */
public final class AppLogInitTask implements Runnable {

  @Override
  public void run() {
    Context context = Env.getApplicationContext();

    if (Env.getAppLogClient() == null) {

      VideoSettingManager.reportAppInfo(context);

    } else if (TextUtils.isEmpty(Env.getAppLogClient().getDeviceId())) {

      // A null or empty id means AppLog has not loaded it yet.
      Env.getAppLogClient().registerListener(new DeviceIdWaiter(context));

    } else {

      VideoSettingManager.reportAppInfo(context);
    }
  }
}
