package app.storage;

import ads.context.error.AdContextNotFoundException;
import ads.info.AdContextHolder;

public abstract class StorageProvider implements Storage {

    /**
     * Returns sInstance once set; otherwise returns Storage.EMPTY only when no SDK context is
     * found.
     */
    public static Storage getInstance() {
        if (sInstance != null) return sInstance;

        try {
            AdContextHolder.getSdkContext();
        } catch (AdContextNotFoundException e) {
            e.printStackTrace();
            return Storage.EMPTY;
        }
        // Only the empty fallback is available.
        throw new NullPointerException();
    }

    public static Storage sInstance;
}
