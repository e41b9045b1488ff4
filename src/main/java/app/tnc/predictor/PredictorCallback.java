/*
 * Empty callback interface, passed through to the native speed manager.
 */
package app.tnc.predictor;

public interface PredictorCallback {
}
