/*
 * Reads the info field of one section header once, when constructed, and keeps it in the inherited
 * value.
 */
package app.cloud.monitor.upload;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SectionInfo extends SectionField {

    public SectionInfo(ChannelReader reader, ElfFile elf, int index) throws IOException {

        ByteBuffer buffer = ByteBuffer.allocate(8);
        // The buffer takes the file's byte order so the number decodes as the file stores it.
        buffer.order(elf.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

        // Reads the 4-byte info field at byte 44 of entry index; for example index 3, size 64, shOffset 1000
        // give 1236.
        long offset = (elf.shEntSize * (index)) + elf.shOffset + 44L;
        this.value = reader.readLong(buffer, offset);
    }
}
