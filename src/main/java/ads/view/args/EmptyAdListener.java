package ads.view.args;

public interface EmptyAdListener {
	/**
	 * Shared no-op instance; the interface declares no methods.
	 */
	EmptyAdListener INSTANCE = new EmptyAdListener() {};
}
