/*
 * Holds the index of the home tab, position zero.
 */
package app.ui.main;

public final class TabConstants {
    public static final int homeTabIndex = 0;
}
