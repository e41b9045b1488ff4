/*
 * Callbacks a feed-ad container fires on attach, draw, detach and window-visibility changes.
 * defaultValue is a shared Default whose methods all do nothing, so it can stand wherever no
 * listener is given.
 */
package sdk.lib.ads.view.args;

import android.view.View;

/**
 * Listener of a feed-ad container's real attach, draw, detach and window-visibility changes.
 */
public interface ViewStatus {
    ViewStatus defaultValue = new Default();

    void onAttached(View view);

    void onDraw(View view);

    void onDetached(View view);

    void onWindowVisibilityChanged(View view, int visibility);

    /**
     * Every method is empty, so a subclass overrides only the callbacks it needs.
     */
    class Default implements ViewStatus {
        @Override
        public void onAttached(View view) {
        }

        @Override
        public void onDraw(View view) {
        }

        @Override
        public void onDetached(View view) {
        }

        @Override
        public void onWindowVisibilityChanged(View view, int visibility) {
        }
    }
}
