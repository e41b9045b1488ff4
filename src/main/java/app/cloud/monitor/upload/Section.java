package app.cloud.monitor.upload;

/** One program header entry of an ELF file, as its subclasses read it. */
public abstract class Section {
    public long address;
    public long memorySize;
    public long fileOffset;
    public long fileSize;
}
