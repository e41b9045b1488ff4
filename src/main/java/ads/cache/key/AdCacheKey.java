/*
 * Empty marker interface; implementing it adds no methods or constants.
 */
package ads.cache.key;

public interface AdCacheKey {
}
