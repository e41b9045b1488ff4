/*
 * Contract for HTTP GET and POST calls with headers, each returning an HttpResponse.
 */
package sdk.monitor.net;

import java.util.Map;

public interface HttpClient {
    HttpResponse get(String url, Map<String, String> headers);

    HttpResponse post(String url, byte[] body, Map<String, String> headers);
}
