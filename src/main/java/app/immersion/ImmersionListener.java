/*
 * A single-method interface, so a lambda can implement it.
 */
package app.immersion;

/**
 * Told when the navigation bar is shown or hidden.
 */
public interface ImmersionListener {
    void onNavigationBarChange(boolean show);
}
