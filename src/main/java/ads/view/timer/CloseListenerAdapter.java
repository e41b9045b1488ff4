/*
 * Holds the SdkActivity that CloseCountdownTimer reaches through its Callback to show the close
 * button.
 */
package ads.view.timer;

import com.ellaza.ads.view.widget.SdkActivity;

public class CloseListenerAdapter implements CloseCountdownTimer.Callback {
	public final SdkActivity activity;

	public CloseListenerAdapter(SdkActivity sdkActivity) {
		this.activity = sdkActivity;
	}
}
