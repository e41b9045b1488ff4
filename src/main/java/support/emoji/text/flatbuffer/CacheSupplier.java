package support.emoji.text.flatbuffer;

import androidx.emoji2.text.flatbuffer.Utf8Old;

import java.util.function.Supplier;

public final class CacheSupplier implements Supplier {
    public static final CacheSupplier INSTANCE = new CacheSupplier();

    @Override // java.util.function.Supplier
    public final Object get() {
        // Each call builds a new cache, so callers never share one.
        return new Utf8Old.Cache();
    }
}
