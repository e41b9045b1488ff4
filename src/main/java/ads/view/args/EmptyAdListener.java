package ads.view.args;

import ads.cache.key.AdListener;

public interface EmptyAdListener extends AdListener {
	/**
	 * Shared instance with AdListener's default behaviour, registered by the SDK's init.
	 */
	EmptyAdListener INSTANCE = new EmptyAdListener() {};
}
