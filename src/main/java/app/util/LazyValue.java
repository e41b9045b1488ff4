/*
 * Creates a value once on the first get and caches it, using double-checked locking on the
 * instance.
 */
package app.util;

public abstract class LazyValue<T> {
    public volatile T value;

    public abstract T create(Object... args);

    public final T get(Object... args) {
        if (this.value == null) {
            synchronized (this) {
                // If create returns null, the next get calls it again.
                if (this.value == null) {
                    this.value = create(args);
                }
            }
        }
        return this.value;
    }
}
