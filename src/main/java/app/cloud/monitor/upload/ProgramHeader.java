/*
 * Holder of four program header fields, filled by the 32- or 64-bit subclass that ElfFile picks.
 */
package app.cloud.monitor.upload;

/** One program header entry of an ELF file, as its subclasses read it. */
public abstract class ProgramHeader {
    public long type;
    public long fileOffset;
    public long virtualAddress;
    public long memorySize;
}
