package sdk.analytics.api.net;

import java.util.Map;

/** Sends a request body to a URL with headers and returns the answer. */
public interface NetClient {
    String send(String url, byte[] bytes, Map<String, String> header) throws NetException;
}
