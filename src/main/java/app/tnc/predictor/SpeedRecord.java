/*
 * Old-style speed record holding a byte count and a duration in milliseconds.
 */
package app.tnc.predictor;

import com.bytedance.vcloud.networkpredictor.ISpeedRecordOld;

public class SpeedRecord implements ISpeedRecordOld {
    public long bytes;
    public long durationMs;
}
