/*
 * Posting contract: the caller passes a URL, raw body and headers, and gets back the answer text
 * or an HttpException.
 */
package app.sdk.callback.http;

import java.util.Map;

/**
 * Posts a body with headers and returns the server's answer.
 */
public interface RequestClient {
    String post(String url, byte[] body, Map<String, String> headers) throws HttpException;
}
