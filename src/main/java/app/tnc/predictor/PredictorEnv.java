/*
 * Empty environment interface taken by the predictor constructor.
 */
package app.tnc.predictor;

public interface PredictorEnv {
}
