/*
 * Lazily creates one shared manager that listens to a VideoSettingsClient. reportAppInfo builds an
 * app-info request from Env values and SDK versions, hands it to the fetcher and starts it with
 * polling off. Notification code 0 copies the client's settings into the static field and forwards
 * them to every SettingsUpdateListener.
 */
package app.settings.video;

import app.log.Logger;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.dp.proguard.settings.VideoSettingsClient;
import com.bytedance.sdk.dp.proguard.settings.VideoSettingsFetcher;
import com.bytedance.sdk.dp.proguard.settings.VideoSettingsListener;
import com.pandora.common.env.Env;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoSettingManager implements VideoSettingsListener {

  public Context context;
  public VideoSettingsFetcher settingsFetcher;
  public VideoSettingsClient settingsClient;

  public static JSONObject settings = null;
  public static VideoSettingManager instance;

  public static ArrayList<SettingsUpdateListener> listeners = new ArrayList<>();

  public VideoSettingManager(Context context) {
    this.context = context;
    this.settingsFetcher = VideoSettingsFetcher.getInstance(context);

    VideoSettingsFetcher.setHost("");

    // If creation fails, settingsClient stays null and this manager is never registered for
    // notifications.
    try {
      settingsClient = VideoSettingsClient.create(this.context);
      settingsClient.setCached(false);
      settingsClient.addListener(this);
    } catch (JSONException ex) {
      ex.printStackTrace();
    }
  }

  public static void reportAppInfo(Context context)
  {
    // The class lock lets concurrent first calls create only one instance; the request building
    // below runs outside the lock.
    synchronized (VideoSettingManager.class) {
      if (instance == null) {
        instance = new VideoSettingManager(context);
      }
    }

    if (instance != null) {
      HashMap<String, Object> req = new HashMap<>();
      String appId = Env.getAppID();
      // Empty or non-numeric app ids are left out of the request.
      if (!TextUtils.isEmpty(appId) && TextUtils.isDigitsOnly(appId)) {
        req.put("", Long.parseLong(appId));
      }
      req.put("app_name", Env.getAppName());
      if (Env.getAppLogClient() != null) {
        String deviceId = Env.getAppLogClient().getDeviceId();
        if (!TextUtils.isEmpty(deviceId)) {
          req.put("device_id", deviceId);
        }
      }
      // Only the two recognized region strings map to a region code; any other value adds no
      // region key.
      if (Env.getAppRegion() != null) {
        if (Env.getAppRegion().equals("china")) {
          req.put("region", "cn-north-1");
        } else {
          if (Env.getAppRegion().equals("amercia")) {
            req.put("region", "us-east-1");
          }
        }
      }
      // The catch swallows a missing class or field, or a non-String value, so that entry is
      // simply skipped.
      for (VersionSources.VersionSource vs : VersionSources.SOURCES) {
        try {
          Class cls = Class.forName(vs.packageName + "." + vs.className);
          Field field = cls.getField("VERSION_NAME");
          field.setAccessible(true);
          String version = (String) field.get(null);
          if (!TextUtils.isEmpty(version)) {
            req.put(vs.versionField, toInt(version));
          }
        } catch (Exception e) {
        }
      }

      HashMap<String, Object> request = new HashMap<>();
      request.put(VideoSettingsFetcher.appInfoKey, req);
      instance.settingsFetcher.addParams(request);
    }

    if (instance != null) {
      instance.settingsFetcher.setPolling(false);
      instance.settingsFetcher.start(true);
    }
  }

  /** 把点分版本号转换为整数，首段之后每段乘 100 累加 */
  private static int toInt(String value) {
    if (value != null && !value.isEmpty()) {
      int ret = 0;
      String[] s = value.split("\\.");
      if (s.length <= 0) {
        return 0;
      } else {
        for (int x = 0; x < s.length; ++x) {
          if (x == 0) {
            ret = Integer.parseInt(s[x]);
          } else {
            ret = ret * 100 + Integer.parseInt(s[x]);
          }
        }
        return ret;
      }
    } else {
      return 0;
    }
  }

  @Override
  public void onNotify(int i) {
    // Codes other than 0 are ignored. Listeners run while the class lock is held, so they never
    // overlap instance creation in reportAppInfo.
    if (i == 0) {
      synchronized (VideoSettingManager.class) {
        settings = settingsClient.settings;
        if (settings == null) {
          return;
        }
        Logger.log("TTVideoSettingManager", "settings update json:" + settings.toString());
        if (listeners == null) {
          return;
        }
        for (SettingsUpdateListener listener : listeners) {
          listener.onUpdated(settings);
        }
      }
    }
  }
}
