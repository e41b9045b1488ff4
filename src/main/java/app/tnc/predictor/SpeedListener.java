/*
 * Interface through which a predictor registers itself with the speed manager.
 */
package app.tnc.predictor;

public interface SpeedListener {
}
