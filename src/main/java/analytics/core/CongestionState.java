/*
 * Holds congestion-control state for sending. At construction it restores a downgrade index saved
 * in the shared preferences when that index is recent enough, and otherwise deletes the saved
 * values.
 */
package analytics.core;

public class CongestionState {

    public static final long[][] downgradeSteps = new long[][]{
            {120 * 1000L, 0L, 12L},
            {120 * 1000L, 5L, 1L},
            {120 * 2000L, 5L, 1L},
            {120 * 4000L, 4L, 1L},
            {120 * 8000L, 2L, 1L}
    };

    public AppConfig config;
    public long lastTime;
    public long windowStart;
    public int currentLevel;
    public int attemptCount;
    public int downgradeIndex;

    public CongestionState(String tag, AppConfig config) {
        this.config = config;
        // Stays 0 unless a recent saved index is read below.
        this.downgradeIndex = 0;
        long downgradeTime = config.prefs.getLong("sender_downgrade_time", 0L);
        long current = System.currentTimeMillis();
        // A stored downgrade is only honoured for three hours
        if (current - downgradeTime < 10800000L)
            this.downgradeIndex = this.config.prefs.getInt("sender_downgrade_index", 0);
        else {
            // Also runs when no time was ever saved: the default 0 makes the difference the whole
            // current epoch time, far over three hours, so both keys are removed.
            this.config.prefs.edit().remove("sender_downgrade_time").remove("sender_downgrade_index").apply();
        }
    }

    public final boolean isCongestionEnabled() {
        return this.config.initConfig.isCongestionControlEnable();
    }
}
