/*
 * Holds one shared running flag, volatile so other threads see updates.
 */
package app.tnc.predictor;

public class PredictorState {
    public static volatile boolean running;
}
