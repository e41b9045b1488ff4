/*
 * Timer task that, on each run, asks its owner's speed manager for the smoothed speed and discards
 * the result.
 */
package app.tnc.predictor;

import java.util.TimerTask;

public class SpeedSampleTask extends TimerTask {
    public final NetworkSpeedPredictor owner;

    public SpeedSampleTask(NetworkSpeedPredictor owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.speedManager.getSmoothedSpeed();
    }
}
