/*
 * Cache key wrapping any non-null object: equality and hash code defer to that object, while the
 * disk key digest is fed the bytes of the object's toString.
 */
package app.cache.key;

import app.player.CacheKey;

import androidx.annotation.NonNull;

import java.security.MessageDigest;
import java.util.Objects;

public final class ObjectKey implements CacheKey
{
    public final Object key;

    public ObjectKey(@NonNull Object object)
    {
        key = Objects.requireNonNull(object, "Argument must not be null");
    }

    @Override
    public boolean equals(final Object o)
    {
        if (o instanceof ObjectKey)
        {
            final ObjectKey that = (ObjectKey) o;
            return key.equals(that.key);
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        return key.hashCode();
    }

    @Override
    public String toString()
    {
        return "ObjectKey{object=" + key + '}';
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest)
    {
        // Only the string form reaches the digest, so two keys whose objects print alike give the
        // same disk key even when equals returns false.
        messageDigest.update(key.toString().getBytes(CHARSET));
    }
}
