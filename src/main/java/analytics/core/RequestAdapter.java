/*
 * Lets HttpClient serve as a NetClient, sending every call as a POST with the given headers and
 * body.
 */
package analytics.core;

import sdk.analytics.api.net.NetClient;
import sdk.analytics.api.net.NetException;

import java.util.HashMap;
import java.util.Map;

public class RequestAdapter implements NetClient {

    public final HttpClient client;

    public RequestAdapter(final HttpClient client) {
        this.client = client;
    }

    @Override
    public String send(final String url, final byte[] bytes, final Map<String, String> header) throws NetException {
        // header must be a HashMap or null, because any other Map fails this cast.
        return this.client.request(HttpClient.POST, url, (HashMap) header, bytes);
    }
}
