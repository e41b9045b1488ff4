/*
 * Keeps headers as a field name to list of values map. HeadersBuilder fills a HashMap through add,
 * and build wraps that same map in a Headers.
 */
package app.http.request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/*
响应头或请求头
 */
public class Headers {
    public Map<String, List<String>> headers;

    private Headers(final HeadersBuilder builder) {
        // The map is shared, not copied, so later add calls on the builder show up in Headers
        // already built.
        this.headers = builder.headers;
    }

    public static final class HeadersBuilder {
        public Map<String, List<String>> headers;

        public HeadersBuilder() {
            headers = new HashMap<>();
        }

        /**
         * Appends to the field's list, so add("Accept","a").add("Accept","b") gives ["a","b"];
         * names are case sensitive and a null value throws.
         */
        public HeadersBuilder add(final String field, final String value) {
            Objects.requireNonNull(value, "value can not be null");
            if (headers.containsKey(field)) {
                // A key present with a null list, possible because the map is public, gets a fresh
                // list before the append.
                if (headers.get(field) == null) {
                    headers.put(field, new ArrayList<>());
                }
                headers.get(field).add(value);
            } else {
                final List<String> values = new ArrayList<>();
                values.add(value);
                headers.put(field, values);
            }
            return this;
        }

        public Headers build() {
            return new Headers(this);
        }
    }
}
