/*
 * Sends the verify key with the current header as JSON and reports whether the answer's message is
 * "success".
 */
package analytics.core;

import org.json.JSONObject;

/** Pings the event-verify endpoint with the verify key. */
public class EventVerifier {
    public final AnalyticsCore core;

    public EventVerifier(AnalyticsCore core) {
        this.core = core;
    }

    /** True when the server still takes the key. */
    public boolean verify(Object unused, String key) {
        try {
            JSONObject header = core.getHeader();
            JSONObject body = new JSONObject().put("key", key).put("header", header);
            String answer = core.httpClient.request(HttpClient.POST, core.urlBuilder.build(UrlBuilder.VERIFY, header), null,
                    body.toString().getBytes("UTF-8"));
            return "success".equals(new JSONObject(answer).optString("message"));
        } catch (Exception e) {
            // A network or parse failure yields false, the same as a refusal, so callers cannot
            // tell the two apart.
            AppLogger.logDebugException("verify failed", e);
            return false;
        }
    }
}
