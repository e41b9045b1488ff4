/*
 * Forwards a click to the wrapped listener unless too many recent taps fall within 500 ms.
 */
package util;

import android.os.SystemClock;
import android.view.View;

public final class ThrottledClickListener implements View.OnClickListener {

    public final long[] timestamps;

    public final View.OnClickListener listener;

    public ThrottledClickListener(long[] timestamps, View.OnClickListener listener) {
        this.timestamps = timestamps;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        // Dropped taps are still recorded. The array needs at least 2 slots, because with one slot
        // the current time is checked against itself and every click returns early.
        int lens = timestamps.length;

        // 记录最近几次点击时间，最早一次距今不足 500ms 时忽略本次点击
        System.arraycopy(timestamps, 1, timestamps, 0, lens - 1);
        timestamps[lens - 1] = SystemClock.uptimeMillis();

        if (timestamps[0] >= (SystemClock.uptimeMillis() - 500)) {
            return;
        }

        listener.onClick(v);
    }
}
