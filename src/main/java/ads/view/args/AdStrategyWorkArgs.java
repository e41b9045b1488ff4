/*
 * Mutable bundle holding a wrapped touch event, a hit rectangle and the view's size, with a debug
 * string.
 */
package ads.view.args;

import ads.util.MotionEventWrapper;
import android.graphics.Rect;

public class AdStrategyWorkArgs {
	public MotionEventWrapper event;
	/**
	 * hitRect starts as an empty Rect rather than null, so callers can fill it in place.
	 */
	public Rect hitRect = new Rect();
	public int viewWidth = 0;
	public int viewHeight = 0;

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("AdStragegyWorkArgs{");
		sb.append("event=").append(event);
		sb.append(", hitRect=").append(hitRect);
		sb.append(", viewWidth=").append(viewWidth);
		sb.append(", viewHeight=").append(viewHeight);
		// adResponse and adView are printed as literal null; the class has no such fields.
		sb.append(", adResponse=").append((Object) null);
		sb.append(", adView=").append((Object) null);
		sb.append('}');
		return sb.toString();
	}

	public interface Callback {
	}
}
