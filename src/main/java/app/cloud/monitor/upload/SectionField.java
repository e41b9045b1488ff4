/*
 * Mutable holder of one number; subclasses such as SectionInfo set value in their constructors.
 */
package app.cloud.monitor.upload;

/** A value read from an ELF section header. */
public abstract class SectionField {
    public long value;
}
