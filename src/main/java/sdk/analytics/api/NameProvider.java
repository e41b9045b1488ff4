/*
 * Single-method supplier of a name string.
 */
package sdk.analytics.api;

public interface NameProvider {
    String getName();
}
