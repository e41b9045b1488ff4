/*
 * Runs the process-wide MediaLoadManager against eight episodes served by the local test server,
 * with MediaLoadStrategy and a NetworkSpeedPredictor attached. Once every task has ended, it
 * checks which tasks exist and how many bytes each loaded. Playing episode 1 yields a play task
 * plus preloads for episodes 2 to 6. Pausing, changing scene and playing episode 2 moves that
 * window to episodes 3 to 7.
 */
package com.ss.ttvideoengine.preload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.tnc.predictor.NetworkSpeedPredictor;

import com.bytedance.vcloud.preload.IMediaLoadMedia;
import com.bytedance.vcloud.preload.MediaLoadManager;
import com.bytedance.vcloud.preload.MediaLoadTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaLoadStrategyTest {

    /** Waits until the loader is idle with every task ended; returns each media's loaded bytes by episode. */
    private static Map<String, Long> settled(MediaLoadManager manager) throws InterruptedException {
        // A TreeMap keeps its keys sorted, so its toString is stable; "1 play" sorts before "2" on
        // its first character.
        Map<String, Long> loaded = new TreeMap<>();
        // At most 200 polls 50 ms apart, about 10 s. If tasks are still running then, the last
        // snapshot is returned and the assertions fail on it.
        for (int tries = 0; tries < 200; tries++) {
            loaded.clear();
            boolean busy = false;
            for (MediaLoadTask task : manager.getTasks()) {
                // States 0 and 1 count as still running, and any task in them keeps the loop
                // polling.
                busy |= task.state <= 1;
                // Tasks of type 0 get a " play" suffix, which keeps them apart from a preload of
                // the same episode in the map.
                loaded.put(task.media.getPlaySourceId() + (task.type == 0 ? " play" : ""), task.loadedSize);
            }
            if (!busy) {
                break;
            }
            Thread.sleep(50);
        }
        return loaded;
    }

    @Test
    public void playingAnEpisodePreloadsTheNextFiveAndFeedsThePredictor() throws Exception {
        String base = StandInServer.start();
        List<IMediaLoadMedia> episodes = new ArrayList<>();
        for (int i = 1; i <= 8; i++) {
            episodes.add(new MediaLoadManager.Media(String.valueOf(i), base + "/video/1/" + i + ".mp4", 0));
        }
        MediaLoadManager manager = MediaLoadManager.getInstance();
        manager.close(); // the process-wide loader may hold an earlier test's episodes and tasks
        NetworkSpeedPredictor predictor = new NetworkSpeedPredictor(null);
        manager.setStrategy(new MediaLoadStrategy());
        manager.setSpeedPredictor(predictor);
        manager.setMedias(episodes);

        manager.play("1");
        Map<String, Long> loaded = settled(manager);
        assertEquals("{1 play=1500000, 2=819200, 3=819200, 4=819200, 5=819200, 6=819200}", loaded.toString());
        // A positive speed shows the finished downloads were fed to the predictor.
        assertTrue(predictor.getCurrentSpeed() > 0);

        manager.pause("1");
        manager.changeScene();
        manager.play("2");
        loaded = settled(manager);
        // Episode 1 has no entry here, so its earlier tasks are no longer listed by getTasks.
        assertEquals("{2 play=1500000, 3=819200, 4=819200, 5=819200, 6=819200, 7=819200}", loaded.toString());
        manager.close();
    }
}
