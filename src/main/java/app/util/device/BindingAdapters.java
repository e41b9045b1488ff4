package app.util.device;

import java.io.Closeable;
import java.io.IOException;
import java.util.Collection;

/**
 * The app's common helpers. This part holds the stream and collection helpers of the HTTP and monitor code.
 */
public class BindingAdapters {

    /** Closes each stream that is not null; a failure to close is ignored. */
    public static void closeQuietly(Closeable... closeables) {
        for (Closeable c : closeables) {
            if (c != null) {
                try {
                    c.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
