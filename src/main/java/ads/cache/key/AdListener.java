/*
 * Gives two default behaviours to whatever AdCache hands out for this interface. The strategy hook
 * only logs a touch and lets dispatch continue. The debug hook strokes a red frame around an
 * overlay view.
 */
package ads.cache.key;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import ads.internal.support.LogFacade;
import ads.view.args.AdStrategyWorkArgs;

import com.ellaza.ads.view.policy.StrategyLayout;

/**
 * The touch-strategy and debug-overlay service that AdCache hands out. By default a touch is only
 * logged and then dispatched as usual, so it reaches the view the user touched.
 */
public interface AdListener {

    /**
     * Returns true when the touch was handled here and must not be dispatched further.
     */
    default boolean onStrategyTouch(StrategyLayout layout, AdStrategyWorkArgs args, MotionEvent ev) {
        // Logs the event's action name and the args' text; returning false lets the caller
        // dispatch as usual.
        LogFacade.getInstance().debug("strategy", args.event.getActionName() + " " + args);
        return false;
    }

    /**
     * Outlines the overlay's bounds.
     */
    default void drawDebug(View view, Canvas canvas) {
        // A new Paint is made on every draw call.
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.RED);
        // The rectangle spans the view's own coordinates; the 4-pixel stroke is centred on its
        // edges, so about half of it can fall outside the view.
        canvas.drawRect(0, 0, view.getWidth(), view.getHeight(), paint);
    }
}
