/*
 * Base for writers whose write(ConnectionOptions) emits data to out using encoding.
 */
package io.writer;

import app.http.dispatch.task.ConnectionOptions;

import java.io.DataOutputStream;
import java.io.IOException;

public abstract class EncodedWriter {
    public String encoding;
    public DataOutputStream out;

    public EncodedWriter(String encoding) {
        // A null encoding defaults to UTF-8.
        this.encoding = (encoding == null ? "UTF-8" : encoding);
    }

    abstract public void write(ConnectionOptions conn) throws IOException;
}
