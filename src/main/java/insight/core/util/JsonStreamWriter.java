/*
 * Writes an object or array as its toString text to the wrapped writer. It neither flushes nor
 * closes the writer, which stays the caller's to manage.
 */
package insight.core.util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.Writer;

/** Writes JSON to a writer. */
public class JsonStreamWriter {
    private final Writer writer;

    public JsonStreamWriter(Writer writer) {
        this.writer = writer;
    }

    public void writeObject(JSONObject json) throws IOException {
        writer.write(json.toString());
    }

    public void writeArray(JSONArray array) throws IOException {
        writer.write(array.toString());
    }
}
