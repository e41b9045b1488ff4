/*
 * When the web view finishes, this stops any pending splash countdown and shows the close button
 * at once.
 */
package ads.view.timer;

import android.os.CountDownTimer;

import com.ellaza.ads.view.widget.ProgressWebView;
import com.ellaza.ads.view.widget.SdkActivity;

public class WebViewCloseListener implements ProgressWebView.OnFinishListener {
	public final SdkActivity activity;

	public WebViewCloseListener(SdkActivity sdkActivity) {
		this.activity = sdkActivity;
	}

	@Override
	public void onFinish() {
		SdkActivity sdkActivity = this.activity;
		CountDownTimer countDownTimer = sdkActivity.splashTimer;
		if (countDownTimer != null) {
			countDownTimer.cancel();
			// Nulling the field after cancel means later null checks on splashTimer treat the
			// timer as gone.
			sdkActivity.splashTimer = null;
		}
		this.activity.showCloseButton();
	}
}
