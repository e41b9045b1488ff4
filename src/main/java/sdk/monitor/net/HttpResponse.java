/*
 * Holds an HTTP reply: status code, header map and raw body bytes, stored exactly as passed in.
 */
package sdk.monitor.net;

import java.util.Map;

public class HttpResponse {
    public Map<String, String> headers;
    public byte[] body;
    public int code;

    public HttpResponse(int code, Map<String, String> headers, byte[] body) {
        this.code = code;
        this.headers = headers;
        this.body = body;
    }
}
