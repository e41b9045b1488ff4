package dialog;

import android.view.View;

import app.databinding.WelcomeBindingBase;
import app.ui.main.WelcomeLaunchTask;

import com.gd.cin.dj.kbs.WelcomActivity;
import com.gd.cin.dj.kbs.WelcomeDialogCallback;

public class WelcomeStartClickListener implements View.OnClickListener {

    public final AgreementDialog dialog;

    public WelcomeStartClickListener(AgreementDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        AgreementDialog.AgreementDialogCallback callback = dialog.callback;
        if (callback != null) {
            WelcomeDialogCallback welcomeCallback = (WelcomeDialogCallback) callback;
            // 关闭协议弹窗，2 秒后执行 WelcomeLaunchTask
            welcomeCallback.dialog.dismiss();
            WelcomActivity activity = welcomeCallback.activity;
            ((WelcomeBindingBase) activity.binding).getRoot()
                .postDelayed(new WelcomeLaunchTask(activity), 2000L);
        }
    }
}
