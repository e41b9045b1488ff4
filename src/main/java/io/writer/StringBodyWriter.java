/*
 * Writes a string request body as bytes in the encoding passed to EncodedWriter, here UTF-8, onto
 * the output stream the superclass holds.
 */
package io.writer;

import app.http.dispatch.task.ConnectionOptions;

import java.io.IOException;

public class StringBodyWriter extends EncodedWriter {
    /**
     * Public and mutable, so the body can be replaced at any time before write runs.
     */
    public String data;

    public StringBodyWriter(String data) {
        super("UTF-8");
        this.data = data;
    }

    @Override
    public void write(ConnectionOptions conn) throws IOException {
        // Null data writes nothing. An unknown encoding name throws UnsupportedEncodingException,
        // which is an IOException.
        if (data != null) {
            out.write(data.getBytes(encoding));
        }
    }
}
