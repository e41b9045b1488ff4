/*
 * Immutable holder of one HTTP response's code, header map and body. header gives the first value
 * of a header, matching the name without regard to case.
 */
package com.bytedance.sdk.adtnc.sdk.bean;

import java.util.List;
import java.util.Map;

/** One HTTP response as the TNC strategies read it. */
public class TNCResponse {
    public final int code;
    public final Map<String, List<String>> headers;
    public final String body;

    public TNCResponse(int code, Map<String, List<String>> headers, String body) {
        this.code = code;
        this.headers = headers;
        this.body = body;
    }

    /** The first value of the header, matched without case, or def. */
    public String header(String name, String def) {
        if (headers != null) {
            // The scan is linear, and a null key, such as the one HttpURLConnection uses for the
            // status line, never matches because equalsIgnoreCase(null) is false.
            for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                // A matching entry with a null or empty value list is skipped and the scan goes
                // on, so the fallback applies only when no entry has a value.
                if (name.equalsIgnoreCase(entry.getKey()) && entry.getValue() != null && !entry.getValue().isEmpty()) {
                    return entry.getValue().get(0);
                }
            }
        }
        return def;
    }
}
