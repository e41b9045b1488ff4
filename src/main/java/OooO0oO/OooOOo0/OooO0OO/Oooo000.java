package OooO0oO.OooOOo0.OooO0OO;

import java.io.Serializable;

/**
 * Represents a reference cell to a value of type <code>boolean</code>.
 */
@SuppressWarnings("unused")
public final class Oooo000 implements Serializable {
    /**
     * Public and mutable, shared by reference among holders; starts as false.
     */
    public boolean element;

    public Oooo000() {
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
