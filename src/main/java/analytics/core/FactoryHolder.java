package analytics.core;

import android.content.Context;

public final class FactoryHolder {

    public static LazySingleton<Tracker> factory = new LazySingleton<Tracker>() {
        @Override
        public Tracker create(final Object... objects) {
            // The first argument must be a Context, and any further arguments are ignored.
            return new Tracker((Context) objects[0]);
        }
    };
}
