/*
 * Shows a dialog that can't be cancelled, with agreement text whose two 《…》 titles are coloured
 * and tappable and each open a web page. Its disagree and agree buttons go to listeners that read
 * the callback field.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import app.databinding.PrivacyDialogBindingBase;

import com.gd.cin.dj.kbs.R;

public class AgreementDialog extends Dialog {

    /**
     * The caller sets this before the buttons are tapped. Both button listeners cast it to
     * WelcomeDialogCallback, and neither uses it when it is null.
     */
    public AgreementDialogCallback callback;
    public PrivacyDialogBindingBase binding;

    public AgreementDialog(@NonNull Context context) {
        super(context, R.style.gh);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.inflate(
            getLayoutInflater(), R.layout.aq, null, false);
        setContentView(binding.getRoot());

        // The user has to pick a button, because back presses and outside taps can't close the
        // dialog.
        setCancelable(false);

        String agreement = getContext().getString(R.string.as);

        SpannableString spannable = new SpannableString(agreement);
        ForegroundColorSpan firstSpan
            = new ForegroundColorSpan(getContext().getResources().getColor(R.color.as));
        ForegroundColorSpan secondSpan
            = new ForegroundColorSpan(getContext().getResources().getColor(R.color.as));
        PrivacyPolicySpan privacySpan = new PrivacyPolicySpan(this);
        // The first 《 through the first 》 gets the user agreement span, and the last pair gets the
        // privacy span. For example, in "see 《A》 and 《B》" the ranges are [4,7) and [12,15). If
        // there is only one pair, both spans share its range. If either mark is missing, indexOf
        // gives -1 and setSpan throws.
        spannable.setSpan(new UserAgreementSpan(this),
            agreement.indexOf("《"),
            agreement.indexOf("》") + 1,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(privacySpan,
            agreement.lastIndexOf("《"),
            agreement.lastIndexOf("》") + 1,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(firstSpan,
            agreement.indexOf("《"),
            agreement.indexOf("》") + 1,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(secondSpan,
            agreement.lastIndexOf("《"),
            agreement.lastIndexOf("》") + 1,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the clickable spans would get no taps.
        binding.contentText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.contentText.setText(spannable);

        binding.disagreeText.setOnClickListener(new ExitAppClickListener(this));
        binding.agreeText.setOnClickListener(new WelcomeStartClickListener(this));
    }

    public interface AgreementDialogCallback {

    }
}
