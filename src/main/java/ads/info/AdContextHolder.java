package ads.info;

import android.app.Activity;
import android.content.Context;

public class AdContextHolder {

	public static Context getSdkContext() {
		throw new RuntimeException("please init Sdk");
	}

	/**
	 * An explicit activity wins; otherwise the record's own activity is used, which may be null.
	 * adRecord must be non-null when a is null.
	 */
	public static Activity getActivity(final AdRecord adRecord, Activity a) {
		if (a != null)
			return a;
		final Activity activity0 = adRecord.getActivity();
		if (activity0 != null)
			return activity0;
		return null;
	}
}
