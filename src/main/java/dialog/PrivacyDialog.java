/*
 * Inflates the permission guide layout, blocks cancelling, and wires its two text buttons: ay2
 * just closes the dialog, and ay4 runs PermissionClickListener.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.gd.cin.dj.kbs.R;

/**
 * 权限引导弹窗
 */
public class PrivacyDialog extends Dialog {

    /**
     * This must hold a MainActivity before ay4 is tapped. If it is null, ay4 only closes the
     * dialog.
     */
    public PrivacyDialogCallback callback;

    public PrivacyDialog(@NonNull Context context) {
        super(context, R.style.gh);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ap);
        setCancelable(false);

        ((TextView) findViewById(R.id.ay2)).setOnClickListener(new DismissClickListener(this));
        ((TextView) findViewById(R.id.ay4)).setOnClickListener(new PermissionClickListener(this));
    }

    public interface PrivacyDialogCallback {

    }
}
