/*
 * Mutable reference cell for any type, whose holders share one object and read or write element
 * directly. Storing an object keeps that same instance, so changes made through other references
 * show through the cell.
 */
package lib.kotlin;

import java.io.Serializable;

/**
 * Represents a reference cell to a value of type `T`.
 *
 * @param <T> the type of the value stored in the reference cell.
 */
@SuppressWarnings("unused")
public final class ObjectRef<T> implements Serializable {
    /**
     * Starts as null, and toString then returns "null" because String.valueOf accepts null
     * objects.
     */
    public T element;

    public ObjectRef() {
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
