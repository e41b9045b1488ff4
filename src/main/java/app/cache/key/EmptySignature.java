/*
 * Cache key that writes nothing into the digest, so it adds no bytes to a disk cache key; the
 * shared INSTANCE can be reused.
 */
package app.cache.key;

import app.player.CacheKey;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public final class EmptySignature implements CacheKey
{
    public static final EmptySignature INSTANCE = new EmptySignature();

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest)
    {
        //No op
    }

    @Override
    public String toString()
    {
        return "EmptySignature";
    }
}
