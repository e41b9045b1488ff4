/*
 * Draws a debug layer on a plain View when Config.settings.enabled is set, handing the view and
 * canvas to the AdListener service fetched from AdCache.
 */
package com.ellaza.ads.view.policy.debug;

import ads.cache.AdCache;
import ads.cache.key.AdListener;
import sdk.lib.ads.config.Config;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public class DebugOverlayView extends View {
    public DebugOverlayView(Context context) {
        super(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The base drawing always happens first, whatever Config.settings.enabled holds.
        super.onDraw(canvas);
        if (Config.settings.enabled) {
            // The service is fetched again on every draw and never kept in a field.
            AdCache.<AdListener>getService(AdListener.class).drawDebug(this, canvas);
        }
    }
}
