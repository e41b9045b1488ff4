/*
 * Closes the PrivacyDialog it was built with when its view is tapped, and does nothing else.
 */
package dialog;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {

    public final PrivacyDialog dialog;

    public DismissClickListener(PrivacyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
