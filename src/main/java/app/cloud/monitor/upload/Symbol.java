package app.cloud.monitor.upload;

/** A value read from an ELF section header. */
public abstract class Symbol {
    public long offset;
}
