/*
 * Single-method callback handed a URL string.
 */
package sdk.analytics.api;

public interface MessageHandler {
    void onMessage(String url);
}
