/*
 * Parses the fixed header of an ELF file through a ChannelReader. It checks the magic, reads the
 * class and data bytes to choose 32 or 64 bit and the byte order, then reads the program and
 * section header table offsets, entry sizes and counts. SectionInfo and the program header
 * subclasses receive this ElfFile and its reader, so an ElfFile must be built before any of them.
 */
package app.cloud.monitor.upload;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** The header of an ELF file (a shared library): byte order, and where its program and section headers are. */
public class ElfFile {
    public final boolean is64;
    public final boolean bigEndian;
    public final long phOffset;
    public final long phEntSize;
    public final int phCount;
    public final long shOffset;
    public final long shEntSize;
    public final int shCount;
    private final ChannelReader reader;

    public ElfFile(ChannelReader reader) throws IOException {
        this.reader = reader;
        ByteBuffer buffer = ByteBuffer.allocate(8);
        reader.read(buffer, 0, 6);
        // The magic is compared before the order is switched, so it is read in the buffer's
        // default big-endian order.
        if (buffer.getInt() != 0x7F454C46) throw new IOException("not an ELF file");
        is64 = buffer.get() == 2;
        bigEndian = buffer.get() == 2;
        buffer.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // The four 2-byte fields follow one another from base: for a 64-bit file they are at 0x36,
        // 0x38, 0x3A and 0x3C.
        int base = is64 ? 0x36 : 0x2A;
        phOffset = is64 ? readLong8(buffer, 0x20) : reader.readLong(buffer, 0x1C);
        shOffset = is64 ? readLong8(buffer, 0x28) : reader.readLong(buffer, 0x20);
        phEntSize = readShort(buffer, base);
        phCount = readShort(buffer, base + 2);
        shEntSize = readShort(buffer, base + 4);
        shCount = readShort(buffer, base + 6);
    }

    /** Program header i: its type, file offset, virtual address and memory size. */
    public ProgramHeader getProgramHeader(long index) throws IOException {
        return is64 ? new ProgramHeader64(reader, this, index) : new ProgramHeader32(reader, this, index);
    }

    /** The info field of section header i of a 64-bit file. */
    public SectionField getSectionInfo(int index) throws IOException {
        return new SectionInfo(reader, this, index);
    }

    private long readLong8(ByteBuffer buffer, long offset) throws IOException {
        reader.read(buffer, offset, 8);
        return buffer.getLong();
    }

    private int readShort(ByteBuffer buffer, long offset) throws IOException {
        reader.read(buffer, offset, 2);
        // Masking keeps the 16-bit value unsigned, so a stored 0xFFFF reads as 65535 and not -1.
        return buffer.getShort() & 0xFFFF;
    }
}
