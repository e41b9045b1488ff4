/*
 * Keys write their bytes into a MessageDigest that the caller passes in, so several keys can add
 * to one digest. CHARSET encodes text fields into those bytes.
 */
package app.player;

import androidx.annotation.NonNull;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * The identity of one cached item: equal keys are the same item, and each key adds its identity to the digest
 * that names the item's file on disk.
 */
public interface CacheKey {
    Charset CHARSET = Charset.forName("UTF-8");

    void updateDiskCacheKey(@NonNull MessageDigest messageDigest);
}
