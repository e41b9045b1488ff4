/*
 * Mutable static tuning values for speed prediction. Several have explicit defaults, and the int
 * fields left unset start at zero, as Java gives them.
 */
package app.tnc.config;

public class PredictorTuning {
    public static int defaultMode=1;
    public static int mediumMode=2;
    public static float ratioHigh=2.0f;
    public static float baseWeight=1.0f;
    public static int modeCount;
    public static int maxSpeedLevel;
    public static int stepCount;
    public static float thresholdRatio=9.0f;
    public static int sampleWindow=3;
    public static int stepSize;
    public static int minSpeedLevel;
    public static float decayRate=0.9f;
}
