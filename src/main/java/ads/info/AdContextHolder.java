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
	 * adRecord must be non-null when activity is null.
	 */
	public static Activity getActivity(final AdRecord adRecord, Activity activity) {
		if (activity != null)
			return activity;
		return adRecord.getActivity();
	}
}
