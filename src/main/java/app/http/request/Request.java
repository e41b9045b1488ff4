package app.http.request;

import io.writer.EncodedWriter;
import app.http.request.Headers.HeadersBuilder;

import java.util.Objects;

public final class Request {
    public String url;
    public String method;
    public Headers headers;
    public String encoding;
    public int timeout;
    public EncodedWriter body;
    /** An HTTP proxy for this request alone; empty uses the client's. */
    public String proxyIP;
    public int proxyPort;

    /**
     * Headers are built here, so the builder's headers must be non-null when build() is called.
     */
    private Request(RequestBuilder builder) {
        this.url = builder.url;
        this.headers = builder.headers.build();
        this.method = builder.method;
        this.body = builder.body;
        this.encoding = builder.encoding;
        this.timeout = builder.timeout;
    }

    @Override
    public String toString() {
        // mParams, mHost and mPort always print as null, null and 0.
        return "Request{" +
                "mUrl='" + url + '\'' +
                ", mMethod='" + method + '\'' +
                ", mParams=" + null +
                ", mHeaders=" + headers +
                ", mEncode='" + encoding + '\'' +
                ", mTimeout=" + timeout +
                ", mHttpContent=" + body +
                ", mHost='" + null + '\'' +
                ", mPort=" + 0 +
                '}';
    }

    public static final class RequestBuilder {
        public String url, method;
        public HeadersBuilder headers;
        public int timeout;
        public String encoding;
        public EncodedWriter body;

        public RequestBuilder() {
            this.method = "GET";
            this.encoding = "UTF-8";
            // The default timeout is 13 000 ms.
            this.timeout = 1000 * 13;
            this.headers = new HeadersBuilder();
        }

        public RequestBuilder setUrl(final String url) {
            Objects.requireNonNull(url, "url can not be null");
            this.url = url;
            return this;
        }

        public RequestBuilder setMethod(final String method) {
            this.method = method;
            return this;
        }

        public RequestBuilder setTimeout(final int timeout) {
            this.timeout = timeout;
            // A zero or negative timeout falls back to the 13 000 ms default rather than meaning
            // no timeout.
            if (this.timeout <= 0) this.timeout = 1000 * 13;
            return this;
        }

        public RequestBuilder setEncoding(final String encoding) {
            this.encoding = encoding;
            return this;
        }

        /**
         * The URL has no default, so calling build() without setUrl leaves it null.
         */
        public Request build() {
            return new Request(this);
        }
    }
}
