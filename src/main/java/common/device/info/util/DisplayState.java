/*
 * A static holder shared across threads; volatile makes each write visible to every reader, and
 * resolution starts null.
 */
package common.device.info.util;

/** The screen's resolution ("w*h") and dpi, read once; -1 until read. */
public final class DisplayState {
    public static volatile String resolution;
    public static volatile int densityDpi = -1;

    private DisplayState() {
    }
}
