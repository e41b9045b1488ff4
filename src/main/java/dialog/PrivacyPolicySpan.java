/*
 * Clickable span for the privacy policy title in AgreementDialog. A tap opens WebActivity with a
 * title from R.string.hn and the privacy page address.
 */
package dialog;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.gd.cin.dj.kbs.R;
import com.gd.cin.dj.kbs.activity.WebActivity;

public class PrivacyPolicySpan extends ClickableSpan {

    public final AgreementDialog dialog;

    public PrivacyPolicySpan(AgreementDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(@NonNull View view) {
        WebActivity.start(dialog.getContext(),
            dialog.getContext().getString(R.string.hn),
            "http://www.appsite.example/privacy.html");
    }

    /**
     * Replaces the default link look with the R.color.as colour and removes the underline that
     * ClickableSpan draws.
     */
    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(dialog.getContext().getResources().getColor(R.color.as));
        ds.setUnderlineText(false);
    }
}
