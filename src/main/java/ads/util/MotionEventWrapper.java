/*
 * Wraps a touch event passed as Object and reports its action name and Y coordinate, with fallback
 * values when no event is held.
 */
package ads.util;

import android.view.MotionEvent;

public final class MotionEventWrapper {
	public MotionEvent event = null;
	public MotionEventWrapper(Object motionEvent) {
		this.event = (MotionEvent)motionEvent;
	}

	public String getActionName() {
		// A null event becomes -1, which matches none of the four actions, so it yields "unknow".
		final int eventType = (this.event == null)?-1 : event.getAction();
		if(MotionEvent.ACTION_DOWN == eventType) {
			return "down";
		}else if(MotionEvent.ACTION_UP == eventType) {
			return "up";
		}else if(MotionEvent.ACTION_MOVE == eventType) {
			return "move";
		}else if(MotionEvent.ACTION_CANCEL == eventType) {
			return "cancel";
		}

		return "unknow";
	}

	public float getTouchY() {
		if (this.event == null) return -1.0f;
		return event.getY();
	}
}
