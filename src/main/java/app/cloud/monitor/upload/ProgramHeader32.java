/*
 * Reads one 32-bit ELF program header entry from a channel, using the file's byte order, and fills
 * in the type, file offset, virtual address and memory size.
 */
package app.cloud.monitor.upload;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ProgramHeader32 extends ProgramHeader {


    public ProgramHeader32(ChannelReader reader, ElfFile elf32, long index) throws IOException {

        // Four bytes matches the width of each 32-bit header field.
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(elf32.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

        long phOffset = elf32.phOffset;
        // For example, index 2 with 32-byte entries and a phOffset of 52 starts at 52 + 2 * 32 =
        // 116.
        long offset = (index * elf32.phEntSize) + phOffset;


        type = reader.readLong(buffer, offset);
        offset += 4;
        fileOffset = reader.readLong(buffer, offset);
        offset += 4;
        virtualAddress = reader.readLong(buffer, offset);
        // Skips 12 bytes, so memorySize is read from byte 20 of the entry; each field is 4 bytes.
        offset += 12;
        memorySize = reader.readLong(buffer,offset);
    }
}
