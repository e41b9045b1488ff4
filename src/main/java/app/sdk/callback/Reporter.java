/*
 * Interface without methods; it marks implementing types and nothing more.
 */
package app.sdk.callback;

public interface Reporter {}
