package ads.cache;

import ads.error.sdk.SdkException;

import java.util.concurrent.ConcurrentHashMap;

public final class AdCache {
	public static final ConcurrentHashMap<String, Object> cache = new ConcurrentHashMap<>();

	/**
	 * Always throws SdkException, so callers never receive a service.
	 */
	public static <R> R getService(final Class<? extends Object> serviceClazz) {
		throw new SdkException("must call SDK init(...) method");
	}
}
