/*
 * Two-level enum whose code field and value() give the same int: 0 for L0, 1 for L1.
 */
package sdk.analytics.api;

public enum Level {
    L0(0),
    L1(1);

    public final int code;

    Level(int code) {
        this.code = code;
    }

    public int value() {
        return code;
    }
}
