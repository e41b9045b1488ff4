/*
 * Reads the JVM's own lib/libjava.so through ChannelReader and ElfFile. The file must parse as
 * 64-bit and have a loadable segment at file offset 0 and a dynamic segment among its program
 * headers.
 */
package app.cloud.monitor.upload;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.File;

public class ElfFileTest {
    @Test
    public void elfHeadersOfARealSharedLibraryAreRead() throws Exception {
        // This path holds only on a JDK that ships libjava.so under lib.
        File library = new File(System.getProperty("java.home"), "lib/libjava.so");
        try (ChannelReader reader = new ChannelReader(library)) {
            ElfFile elf = new ElfFile(reader);
            assertTrue(elf.is64);
            boolean load = false;
            boolean dynamic = false;
            for (int i = 0; i < elf.phCount; i++) {
                ProgramHeader header = elf.getProgramHeader(i);
                // In the ELF standard, type 1 is PT_LOAD and type 2 is PT_DYNAMIC. A shared
                // library's first loadable segment starts at file offset 0.
                load |= header.type == 1 && header.fileOffset == 0;
                dynamic |= header.type == 2;
            }
            assertTrue(load && dynamic);
        }
    }
}
