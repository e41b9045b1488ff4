package ads.info;

import android.app.Activity;
import android.content.Context;

import ads.context.error.AdContextNotFoundException;

public class AdContextHolder {

	public static volatile Context sdkContext;

	public static void init(Context context) {
		sdkContext = context.getApplicationContext();
	}

	public static Context getSdkContext() {
		if (sdkContext == null)
			throw new AdContextNotFoundException("please init Sdk");
		return sdkContext;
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
