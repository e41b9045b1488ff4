/*
 * Callback contract for video state changes, with one call per event and no arguments.
 */
package app.player;

/**
 * Events of the video view inside a native feed-ad view, heard by NativeViewWrapper.
 */
public interface NativeEvents {
    void onPause();

    void onResume();

    void onComplete();

    void onError();

    void onDetach();

    void onSwitch();
}
