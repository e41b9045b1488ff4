/*
 * Clickable span over the first 《…》 title in AgreementDialog. A tap opens WebActivity titled by
 * R.string.o5 on the user agreement page.
 */
package dialog;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.gd.cin.dj.kbs.R;
import com.gd.cin.dj.kbs.activity.WebActivity;

public class UserAgreementSpan extends ClickableSpan {

    public final AgreementDialog dialog;

    public UserAgreementSpan(AgreementDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(@NonNull View view) {
        WebActivity.start(dialog.getContext(),
            dialog.getContext().getString(R.string.o5),
            "http://www.appsite.example/agreement.html");
    }

    /**
     * This runs after the default link styling, so the colour and no-underline settings here win
     * over it.
     */
    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(dialog.getContext().getResources().getColor(R.color.as));
        ds.setUnderlineText(false);
    }

}
