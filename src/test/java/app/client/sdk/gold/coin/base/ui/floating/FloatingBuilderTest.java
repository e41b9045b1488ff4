/*
 * Exercises the coin bubble on the main screen. A tap selects the R.id.aht tab and removes the
 * bubble. A FloatingBuilder given a one-second ring that starts at 300 degrees then fills the
 * ring, reports progress to its listener and earns 50 coins once done. The ring draws on a
 * SurfaceView, so the test fires surfaceCreated itself and moves the main looper's clock forward
 * in 20 ms steps.
 */
package app.client.sdk.gold.coin.base.ui.floating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import com.cg.sd.kl.impl.goldcoin.ui.CircularProgressView;
import com.cg.sd.kl.impl.goldcoin.ui.floating.FloatingLayout;
import com.gd.cin.dj.kbs.MainActivity;
import com.gd.cin.dj.kbs.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSurfaceView;

import app.client.sdk.gold.coin.base.GoldCoinSdk;
import app.client.sdk.gold.coin.base.CoinTestSupport;
import app.client.sdk.gold.coin.base.ui.ProgressListener;
import app.databinding.BottomNavBindingBase;
import app.res.ids.ViewIds;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FloatingBuilderTest {

    @Test
    public void mainScreenBubbleFillsItsRingEarnsCoinsAndATapOpensTheCoinTab() throws Exception {
        final GoldCoinSdk sdk = CoinTestSupport.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The bubble is reached as the parent of its root view. That FloatingLayout must wrap its
        // content.
        final FloatingLayout bubble = (FloatingLayout) main.findViewById(ViewIds.red_envelope_layout_root).getParent();
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, bubble.getLayoutParams().width);

        // A tap on the main screen's bubble selects the coin tab, and the bubble goes.
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap with no movement.
        bubble.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        bubble.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(R.id.aht, ((BottomNavBindingBase) main.binding).bottomNav.getSelectedItemId());
        // After the tap the bubble is detached from the view tree.
        assertNull(bubble.getParent());

        // A one-second ring from 300 degrees, as the player's goes on from its kept angle.
        FloatingBuilder host = new FloatingBuilder(main);
        host.offset = 1;
        host.angle = 300;
        // Only the peak progress is checked, so the listener keeps the largest value seen.
        final float[] max = {0};
        host.progressListener = new ProgressListener() {
            @Override
            public void onProgress(float progress) {
                max[0] = Math.max(max[0], progress);
            }

            @Override
            public void onComplete() {
            }
        };
        host.show();
        CircularProgressView ring = main.findViewById(ViewIds.progress_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(ring).getFakeSurfaceHolder();
        // The fake holder does not call its callbacks by itself, so each registered callback is
        // told the surface exists, which lets the ring start drawing.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // Each round moves the looper 20 ms and sleeps 10 ms so other threads can answer. 600
        // rounds give 12 s of looper time, well over the one second the ring needs.
        for (int i = 0; i < 600 && sdk.coins < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertEquals(50, sdk.coins);
        // A peak of at least 360 means the ring went past a full circle after starting at angle
        // 300.
        assertTrue(max[0] >= 360);
    }
}
