package app.storage;

import ads.context.error.AdContextNotFoundException;
import ads.info.AdContextHolder;

public abstract class StorageProvider implements Storage {

    /**
     * Returns sInstance once set; otherwise the storage of the SDK context, or Storage.EMPTY when no SDK context is
     * found.
     */
    public static Storage getInstance() {
        if (sInstance != null) return sInstance;

        try {
            return sInstance = new PrefsStorage(AdContextHolder.getSdkContext());
        } catch (AdContextNotFoundException e) {
            e.printStackTrace();
            return Storage.EMPTY;
        }
    }

    public static Storage sInstance;
}
