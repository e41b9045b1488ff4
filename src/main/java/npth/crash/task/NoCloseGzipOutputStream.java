package npth.crash.task;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * close() and finish() do nothing, so wrapping streams cannot end the gzip stream. Call
 * finishStream() to write the trailer, or closeStream() to write it if not yet written and close.
 */
public class NoCloseGzipOutputStream extends GZIPOutputStream {
    public NoCloseGzipOutputStream(OutputStream out) throws IOException {
        super(out);
    }

    @Override
    public void close() {
    }

    @Override
    public void finish() {
    }

    public void closeStream() throws IOException {
        super.finish();
        super.close();
    }

    public void finishStream() throws IOException {
        super.finish();
    }
}
