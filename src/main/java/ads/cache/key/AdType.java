/*
 * Three distinct AdType instances, compared by identity since equals is not overridden.
 */
package ads.cache.key;

public class AdType {
		public static final AdType TYPE_FIRST = new AdType();
		public static final AdType TYPE_SECOND = new AdType();
		public static final AdType TYPE_THIRD = new AdType();
}
