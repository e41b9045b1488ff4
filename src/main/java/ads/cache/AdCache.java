package ads.cache;

import ads.error.sdk.SdkException;

import java.util.concurrent.ConcurrentHashMap;

public final class AdCache {
	public static final ConcurrentHashMap<String, Object> cache = new ConcurrentHashMap<>();

	/**
	 * Throws SdkException while the service is not registered, i.e. before the SDK's init.
	 */
	@SuppressWarnings("unchecked")
	public static <R> R getService(final Class<?> serviceClazz) {
		final Object service = cache.get(serviceClazz.getName());
		if (service == null)
			throw new SdkException("must call SDK init(...) method");
		return (R) service;
	}

	public static void register(final Class<?> serviceClazz, final Object service) {
		cache.put(serviceClazz.getName(), service);
	}
}
