/*
 * A class with no fields and only a public default constructor.
 */
package ads.internal.support;

public class EmptyOptions {

    public EmptyOptions() {
    }
}
