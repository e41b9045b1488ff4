/*
 * Double-checked lazy creation: instance is volatile, and create runs under the lock only while
 * instance is still null. Arguments passed on later calls are ignored.
 */
package analytics.core;

public abstract class LazySingleton<T> {

    public volatile T instance;

    public abstract T create(final Object... args);

    public final T getInstance(final Object... args) {
        if (this.instance == null) {
            synchronized (this) {
                if (this.instance == null) {
                    this.instance = this.create(args);
                }
            }
        }
        return this.instance;
    }
}
