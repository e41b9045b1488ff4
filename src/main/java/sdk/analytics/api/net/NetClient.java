/*
 * Sends a byte body with headers to a URL and returns the answer as text, or throws NetException.
 */
package sdk.analytics.api.net;

import java.util.Map;

/** The network client AppLog posts through; a host app may hand in its own. */
public interface NetClient {
    String send(String url, byte[] body, Map<String, String> headers) throws NetException;
}
