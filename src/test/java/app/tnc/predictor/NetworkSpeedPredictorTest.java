/*
 * Plain unit checks, without Robolectric. One checks the speed NetworkSpeedPredictor derives from
 * repeated byte and microsecond samples. The other checks that DownloadInfo.parse keeps each field
 * of a downinfo entry.
 */
package app.tnc.predictor;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;

public class NetworkSpeedPredictorTest {

    @Test
    public void predictsBitsPerMillisecondFromByteAndMicrosecondSamples() throws Exception {
        NetworkSpeedPredictor predictor = new NetworkSpeedPredictor(null);
        predictor.setPredictionState(5, null);
        for (int i = 0; i < 3; i++) {
            // 1,000,000 bytes in 2,000,000 µs is 8,000,000 bits over 2,000 ms, or 4000 bits per
            // millisecond. Three identical samples keep the average at that value.
            predictor.update(1_000_000, 2_000_000);
        }
        assertEquals(4000f, predictor.getCurrentSpeed(), 0.01f);
        predictor.setPredictionState(4, null);
    }

    @Test
    public void downloadInfoKeepsWhatItReads() throws Exception {
        DownloadInfo info = new DownloadInfo();
        info.parse(new JSONObject("{\"stream_id\":\"s1\",\"downinfo\":[{\"trackType\":1,\"size\":819200,"
                + "\"costTime\":40,\"timestamp\":7,\"loadType\":\"preload\",\"host\":\"127.0.0.1\"}]}"));
        DownloadEntry entry = info.downloads.get(0);
        // Joining the fields into one string lets a single assertion check all seven values.
        assertEquals("s1 1 819200 40 7 preload 127.0.0.1", info.streamId + " " + entry.trackType + " " + entry.size
                + " " + entry.costTime + " " + entry.timestamp + " " + entry.loadType + " " + entry.host);
    }
}
