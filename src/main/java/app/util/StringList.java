/*
 * Wraps a mutable, unsynchronized list of strings that callers edit directly.
 */
package app.util;

import java.util.ArrayList;

public class StringList {
    public final ArrayList<String> items = new ArrayList<>();
}
