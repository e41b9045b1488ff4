/*
 * Two-valued level enum; the constructor discards the number given to each constant.
 */
package app.sdk.callback;

public enum Level {
    L0(0),
    L1(1);

    Level(int level) {
    }
}
