/*
 * DataOutputStream whose close does nothing, so wrappers closing it leave the underlying stream
 * open; closeStream does the real close.
 */
package npth.crash.task;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class NoCloseDataOutputStream extends DataOutputStream {
    public NoCloseDataOutputStream(OutputStream out) {
        super(out);
    }

    @Override
    public void close() {
    }

    public void closeStream() throws IOException {
        super.close();
    }
}
