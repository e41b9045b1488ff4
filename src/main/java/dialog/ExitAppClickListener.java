/*
 * Handles the disagree tap by finishing the activity held by the dialog's callback, then always
 * dismisses the dialog.
 */
package dialog;

import android.view.View;

import com.gd.cin.dj.kbs.WelcomeDialogCallback;

public class ExitAppClickListener implements View.OnClickListener {

    public final AgreementDialog dialog;

    public ExitAppClickListener(AgreementDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        AgreementDialog.AgreementDialogCallback callback = dialog.callback;
        // The callback must be a WelcomeDialogCallback, or the cast throws.
        if (callback != null) {
            ((WelcomeDialogCallback) callback).activity.finish();
        }
        dialog.dismiss();
    }
}
