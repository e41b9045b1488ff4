/*
 * Reads one 64-bit ELF program header entry from a channel, using the file's byte order, into the
 * type, file offset, virtual address and memory size.
 */
package app.cloud.monitor.upload;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ProgramHeader64 extends ProgramHeader {

    public ProgramHeader64(ChannelReader reader, ElfFile elf, long index) throws IOException {

        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(elf.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

        long phOffset = elf.phOffset;
        long offset = (index * elf.phEntSize) + phOffset;


        type = reader.readLong(buffer, offset);
        offset += 8;
        reader.read(buffer,offset,8);
        fileOffset=buffer.getLong();
        offset += 8;
        reader.read(buffer,offset,8);
        virtualAddress=buffer.getLong();
        // Skips 24 bytes past the virtual address at byte 16, so memorySize is read from byte 40
        // of the entry.
        offset += 24;
        reader.read(buffer,offset,8);
        memorySize = buffer.getLong();
    }
}
