/*
 * Implements RequestClient.post by delegating to NetClient.request with the URL, headers and body,
 * and returns its result.
 */
package app.util;

import app.sdk.callback.http.HttpException;
import app.sdk.callback.http.RequestClient;
import app.sdk.callback.header.NetClient;

import java.util.HashMap;
import java.util.Map;

public class HttpRequester implements RequestClient {

    @Override
    public String post(String urlStr, byte[] content, Map<String, String> headList) throws HttpException {
        // headList must be a HashMap or null, or the cast throws ClassCastException.
        return NetClient.request(1, urlStr, (HashMap) headList, content);
    }
}
