/*
 * Mutable boolean cell whose holders share one object and read or write element directly; toString
 * reports the current value as "true" or "false".
 */
package lib.kotlin;

import java.io.Serializable;

/**
 * Represents a reference cell to a value of type <code>boolean</code>.
 */
@SuppressWarnings("unused")
public final class BooleanRef implements Serializable {
    /**
     * Public and mutable, shared by reference among holders; starts as false.
     */
    public boolean element;

    public BooleanRef() {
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
