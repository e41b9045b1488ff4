/*
 * Countdown timer that shows the SDK activity's close button when it finishes, or earlier once 600
 * ms or less remain.
 */
package ads.view.timer;

import android.os.CountDownTimer;
import android.widget.TextView;

public class CloseCountdownTimer extends CountDownTimer {
	public Callback callback;

	public CloseCountdownTimer(Callback timerCallback, long delayMs, long intervalMs) {
		super(delayMs, intervalMs);
		this.callback = timerCallback;
	}

	@Override
	public void onFinish() {
		((CloseListenerAdapter) this.callback).activity.showCloseButton();
	}

	@Override
	public void onTick(long remainderMs) {
		// callback must be a CloseListenerAdapter, or both onTick and onFinish throw
		// ClassCastException.
		CloseListenerAdapter closeListenerAdapter = (CloseListenerAdapter) this.callback;
		TextView textView = closeListenerAdapter.activity.closeButton;
		if (textView != null) {
			textView.setTextSize(18.0f);
			textView.setText("关闭");
		}
		// Within the last 600 ms the button is shown here, and onFinish then shows it again.
		if (remainderMs <= 600) {
			closeListenerAdapter.activity.showCloseButton();
		}
	}

	public interface Callback {}
}
