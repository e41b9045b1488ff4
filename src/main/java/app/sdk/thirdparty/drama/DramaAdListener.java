/*
 * Subclasses IDPAdListener without overriding any callback, so every ad event gets the base
 * class's handling. It only keeps the DramaInitializer it was built with.
 */
package app.sdk.thirdparty.drama;

import com.bytedance.sdk.dp.IDPAdListener;

import app.drama.ui.DramaInitializer;

/**
 * The drama player's ad listener; the app acts on no ad event.
 */
public class DramaAdListener extends IDPAdListener {
    public final DramaInitializer dramaInitializer;

    public DramaAdListener(DramaInitializer dramaInitializer) {
        this.dramaInitializer = dramaInitializer;
    }
}
