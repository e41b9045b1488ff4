/*
 * Mutable int cell whose holders share one object and read or write element directly, with no
 * synchronization; toString gives the current value, such as "0" before any write.
 */
package lib.kotlin;

import java.io.Serializable;

/**
 * Represents a reference cell to a value of type <code>int</code>.
 */
@SuppressWarnings("unused")
public final class IntRef implements Serializable {
    /**
     * Public and mutable, so every holder of this cell sees each write; starts at 0.
     */
    public int element;

    public IntRef() {
    }

    /**
     * Returns the string representation of the stored value.
     *
     * The returned string is computed by invoking `String.valueOf` on the stored value.
     */
    @Override
    public String toString() {
        return String.valueOf(element);
    }
}
