/*
 * A list of strings that can be shared and filled in by another thread.
 */
package analytics.core;

import java.util.ArrayList;

public class StringList {

    public final ArrayList<String> items = new ArrayList<String>();
}
