/*
 * Contract for turning a byte buffer into another byte buffer under an integer mode.
 */
package app.tnc.codec;

public interface ByteTransform {
    public byte[] transform(byte[] buf, int mode);
}
