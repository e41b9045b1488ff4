/*
 * Supplies header names and values as a string map when asked.
 */
package sdk.analytics.api;

import java.util.Map;

public interface HeaderProvider {
    Map<String, String> getHeaders();
}
