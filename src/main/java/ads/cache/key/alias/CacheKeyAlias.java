/*
 * Subclass of OaidInfo that adds no fields or methods of its own.
 */
package ads.cache.key.alias;

import app.oaid.OaidInfo;

public class CacheKeyAlias extends OaidInfo {
}
