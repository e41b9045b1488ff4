/*
 * Callback contract for player play, complete, error, pause and resume notifications.
 */
package app.player;

public interface PlayerEvents {
    void onPlay();

    void onComplete();

    void onError();

    void onPause();

    void onResume();
}
