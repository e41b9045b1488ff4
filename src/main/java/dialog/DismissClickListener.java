package dialog;

import android.view.View;

import com.gd.cin.dj.kbs.MainActivity;

import java.util.Objects;

public class DismissClickListener implements View.OnClickListener {

    public final PrivacyDialog dialog;

    public DismissClickListener(PrivacyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        PrivacyDialog.PrivacyDialogCallback callback = dialog.callback;
        if (callback != null) {
            Objects.requireNonNull((MainActivity) callback);
        }
        dialog.dismiss();
    }
}
