/*
 * Dims the debug overlay: after the parent's debug drawing, it fills the whole canvas with black
 * at 30% alpha while Config.settings.enabled is set.
 */
package com.ellaza.ads.view.policy.debug;

import sdk.lib.ads.util.graphics.Colors;
import sdk.lib.ads.config.Config;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;

public class DimmedDebugOverlayView extends DebugOverlayView {

    public DimmedDebugOverlayView(Context context) {
        super(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Calling super first means the parent's Config.settings.enabled check runs before this
        // one.
        super.onDraw(canvas);

        if (Config.settings.enabled) {

            // drawColor fills the whole canvas, so the dim layer covers everything the parent
            // drew.
            canvas.drawColor(Colors.withAlpha(Color.BLACK, 0.3f));
        }
    }
}
