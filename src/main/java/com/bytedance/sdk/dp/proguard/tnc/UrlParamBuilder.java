/*
 * Collects named query parameters and appends them, URL-encoded, to an optional base URL. addParam
 * stores each value as a string under its name, keeping insertion order. build turns the
 * parameters into a query through buildQuery, always with UTF-8.
 */
package com.bytedance.sdk.dp.proguard.tnc;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 将map转成url参数
 */
public class UrlParamBuilder {
    /**
     * A repeated name keeps a single entry whose list grows, so addParam("a","1"),
     * addParam("b","2"), addParam("a","3") gives a=1&a=3&b=2.
     */
    private final Map<String, List<String>> params = new LinkedHashMap<>();
    private String baseUrl = null;

    public UrlParamBuilder() {
    }

    public UrlParamBuilder(String url) {
        this.baseUrl = url;
    }

    /**
     * URL-encodes the given text with the charset, ISO-8859-1 if none is given.
     */
    private String encode(String text, String charset) {
        try {
            return URLEncoder.encode(text, charset == null ? "ISO-8859-1" : charset);
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name comes out as an unchecked IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
    }

    public String build() {
        // With no parameters the base URL is returned as given, which is null for the no-argument
        // constructor.
        if (this.params.isEmpty()) {
            return this.baseUrl;
        } else {
            String queryString = this.buildQuery(this.params, "UTF-8");
            // For example, a base of /p?x=1 with a="b c" gives /p?x=1&a=b+c, because URLEncoder
            // writes a space as +.
            if (this.baseUrl != null && this.baseUrl.length() != 0) {
                // A base URL that already has a query gets "&", otherwise "?".
                return this.baseUrl.indexOf('?') >= 0 ?
                        this.baseUrl + "&" + queryString :
                        this.baseUrl + "?" + queryString;
            } else {
                return queryString;
            }
        }
    }

    /**
     * Works on the map passed in, not on this builder's own parameters; a name whose value list is
     * null or empty is left out entirely.
     */
    public String buildQuery(Map<String, List<String>> map, String charset) {
        StringBuilder query = new StringBuilder();

        for (Map.Entry<String, List<String>> param : map.entrySet()) {
            String encodedName = encode(param.getKey(), charset);
            List<String> paramValues = param.getValue();
            if (paramValues != null && paramValues.size() > 0) {
                Iterator<String> iter = paramValues.iterator();

                while (iter.hasNext()) {
                    String value = iter.next();
                    String encodedValue = value != null ? this.encode(value, charset) : "";
                    if (query.length() > 0) {
                        query.append("&");
                    }

                    query.append(encodedName);
                    // A null or empty value adds the bare name, with no =.
                    if (!encodedValue.isEmpty()) {
                        query.append("=").append(encodedValue);
                    }
                }
            }
        }

        return query.toString();
    }

    public void addParam(String name, double value) {
        List<String> values = this.params.get(name);
        if (values == null) {
            values = new LinkedList<>();
        }

        values.add(String.valueOf(value));
        this.params.put(name, values);
    }

    public void addParam(String name, int value) {
        List<String> values = this.params.get(name);
        if (values == null) {
            values = new LinkedList<>();
        }

        values.add(String.valueOf(value));
        this.params.put(name, values);
    }

    public void addParam(String name, String value) {
        List<String> values = this.params.get(name);
        if (values == null) {
            values = new LinkedList<>();
        }

        // String.valueOf turns a null String into the text null, so addParam("k", null) stores
        // "null" rather than a bare name; the double overload writes 2 as 2.0.
        values.add(String.valueOf(value));
        this.params.put(name, values);
    }

    @Override
    public String toString() {
        return this.build();
    }
}
