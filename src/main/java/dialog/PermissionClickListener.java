/*
 * Handles the permission button of PrivacyDialog. Through the callback's MainActivity it either
 * requests storage permissions or posts "refresh_data" on the "homefragment_refresh" channel, and
 * then it always dismisses the dialog.
 */
package dialog;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.util.device.BindingAdapters;

import com.gd.cin.dj.kbs.MainActivity;

import java.util.ArrayList;

public class PermissionClickListener implements View.OnClickListener {

    public final PrivacyDialog dialog;

    public PermissionClickListener(PrivacyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        PrivacyDialog.PrivacyDialogCallback callback = dialog.callback;
        if (callback != null) {
            // The callback must be a MainActivity, or this cast throws ClassCastException.
            Activity activity = (MainActivity) callback;
            // 缺少存储权限时申请权限，否则通知首页刷新数据
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ArrayList<String> missing = new ArrayList<>();
                String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE};
                for (int i = 0; i < permissions.length; i++) {
                    if (ContextCompat.checkSelfPermission(activity, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permissions[i]);
                    }
                }
                // Both permissions are requested even when only one is missing. The activity's
                // permission result callback receives request code 101.
                if (missing.size() > 0) {
                    activity.requestPermissions(permissions, 101);
                } else {
                    BindingAdapters.get("homefragment_refresh").post("refresh_data");
                }
            } else {
                BindingAdapters.get("homefragment_refresh").post("refresh_data");
            }
        }
        dialog.dismiss();
    }
}
