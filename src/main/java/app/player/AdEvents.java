/*
 * Callback contract for ad load, error, click and show notifications, all taking no arguments.
 */
package app.player;

public interface AdEvents {
    void onAdLoad();

    void onAdError();

    void onAdClicked();

    void onAdShow();
}
