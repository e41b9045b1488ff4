/*
 * Checks that rendering two XNativeView entries registered in ViewRegistry leaves only the later
 * one playing. The earlier one stops and shows its cover. The later view's playerListener sees
 * exactly one onPlay.
 */
package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import com.baidu.mobads.sdk.api.FeedPortraitVideoView;
import com.baidu.mobads.sdk.api.XNativeView;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NativeViewWrapperTest {

    @Test
    public void onlyOneFeedVideoPlays() {
        Application app = RuntimeEnvironment.getApplication();
        // The registry is a shared singleton, so views left by an earlier test are cleared first.
        ViewRegistry.getInstance().views.clear();
        XNativeView first = new XNativeView(app);
        XNativeView second = new XNativeView(app);
        ViewRegistry.getInstance().views.add(first);
        ViewRegistry.getInstance().views.add(second);
        List<String> events = new ArrayList<>();
        // Only onPlay is recorded, so events must end as exactly one "play".
        second.playerListener = new PlayerEvents() {
            public void onPlay() { events.add("play"); }
            public void onComplete() { }
            public void onError() { }
            public void onPause() { }
            public void onResume() { }
        };

        // The order matters: rendering second after first pauses first and shows its cover while
        // second plays.
        first.render();
        second.render();

        // The player objects are reached through each view's videoView to read their playing and
        // coverShown flags.
        FeedPortraitVideoView.Player one = (FeedPortraitVideoView.Player) first.videoView.playerView;
        FeedPortraitVideoView.Player two = (FeedPortraitVideoView.Player) second.videoView.playerView;
        assertFalse(one.playing);
        assertTrue(one.coverShown);
        assertTrue(two.playing);
        assertFalse(two.coverShown);
        assertEquals(List.of("play"), events);
    }
}
