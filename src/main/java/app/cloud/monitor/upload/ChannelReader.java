/*
 * Reads fields at absolute offsets of a file through its FileChannel into a buffer the caller
 * reuses; the channel position is left unchanged.
 */
package app.cloud.monitor.upload;

import java.io.Closeable;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/** Reads fixed-size fields of a file at given offsets. */
public class ChannelReader implements Closeable {
    private final FileInputStream input;
    private final FileChannel channel;

    public ChannelReader(File file) throws IOException {
        input = new FileInputStream(file);
        channel = input.getChannel();
    }

    /** Reads length bytes at offset into the buffer, ready to get. */
    public void read(ByteBuffer buffer, long offset, int length) throws IOException {
        buffer.position(0);
        buffer.limit(length);
        int done = 0;
        // A positional read may return fewer bytes than asked, so it repeats until all length
        // bytes have arrived; the buffer needs at least length capacity, and end of file throws
        // EOFException.
        while (done < length) {
            int n = channel.read(buffer, offset + done);
            if (n < 0) throw new EOFException();
            done += n;
        }
        buffer.position(0);
    }

    /** A 4-byte unsigned value. */
    public long readLong(ByteBuffer buffer, long offset) throws IOException {
        read(buffer, offset, 4);
        // The mask keeps the value unsigned: bytes FF FF FF FF read as 4294967295 instead of -1,
        // in the buffer's own byte order.
        return buffer.getInt() & 0xFFFFFFFFL;
    }

    @Override
    public void close() throws IOException {
        input.close();
    }
}
